// Stand-in for NeoForge 21.1's PacketDistributor: in single player the server handles a packet at once.
package net.neoforged.neoforge.network;

import common.cn.kafei.simukraft.farmland.*;
import common.cn.kafei.simukraft.network.farmland.*;

import net.minecraft.client.*;
import net.minecraft.network.protocol.common.custom.*;
import net.minecraft.server.level.*;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        deliver(payload);
        for (CustomPacketPayload next : payloads) deliver(next);
    }

    // Simukraft's crop choice is the only packet sent, so it goes straight to its server handler.
    private static void deliver(CustomPacketPayload payload) {
        FarmlandBoxSelectCropPacket packet = (FarmlandBoxSelectCropPacket) payload;
        ServerLevel level = (ServerLevel) Minecraft.getInstance().player.level();
        FarmlandBoxService.selectCrop(level, packet.boxPos(), packet.cropId());
    }
}
