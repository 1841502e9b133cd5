// Stand-in for NeoForge 21.1's net.neoforged.neoforge.network.PacketDistributor: in single player a
// packet sent to the server is handled there at once, in the local player's level.
package net.neoforged.neoforge.network;

import common.cn.kafei.simukraft.farmland.FarmlandBoxService;
import common.cn.kafei.simukraft.network.farmland.FarmlandBoxSelectCropPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        deliver(payload);
        for (CustomPacketPayload next : payloads) {
            deliver(next);
        }
    }

    // Simukraft's crop choice is the only packet sent, so it goes straight to the server method that handles it.
    private static void deliver(CustomPacketPayload payload) {
        FarmlandBoxSelectCropPacket packet = (FarmlandBoxSelectCropPacket) payload;
        ServerLevel level = (ServerLevel) Minecraft.getInstance().player.level();
        FarmlandBoxService.selectCrop(level, packet.boxPos(), packet.cropId());
    }
}
