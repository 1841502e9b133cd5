// Stand-in for NeoForge 21.1's PayloadRegistrar: server-bound handlers by packet type. No bytes cross
// in single player here, so no stream codec is taken.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public final class PayloadRegistrar {
    static final Map<CustomPacketPayload.Type<?>, IPayloadHandler<?>> SERVER_BOUND = new HashMap<>();

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
                                                                         IPayloadHandler<T> handler) {
        SERVER_BOUND.put(type, handler);
        return this;
    }

    /** What PacketDistributor calls for a packet that reached the server. */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> IPayloadHandler<T> serverHandler(CustomPacketPayload.Type<T> type) {
        return (IPayloadHandler<T>) SERVER_BOUND.get(type);
    }
}
