// Stand-in for NeoForge 21.1's net.neoforged.neoforge.network.PacketDistributor: in single player a
// packet sent to the server reaches its registered handler with the local player.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    @SuppressWarnings("unchecked")
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        deliver(payload);
        for (CustomPacketPayload next : payloads) deliver(next);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(CustomPacketPayload payload) {
        IPayloadHandler<T> handler = PayloadRegistrar.serverHandler((CustomPacketPayload.Type<T>) payload.type());
        handler.handle((T) payload, () -> Minecraft.getInstance().player);
    }
}
