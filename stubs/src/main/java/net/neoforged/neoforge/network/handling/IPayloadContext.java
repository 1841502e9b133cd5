// Stand-in for NeoForge 21.1's net.neoforged.neoforge.network.handling.IPayloadContext: the player a
// packet came from.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    Player player();
}
