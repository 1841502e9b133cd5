// Stand-in for Minecraft 1.21.1's CustomPacketPayload: a mod packet.
package net.minecraft.network.protocol.common.custom;

public interface CustomPacketPayload {
}
