// Stand-in for NeoForge 21.1's FakePlayer: a server-side player no client controls.
package net.neoforged.neoforge.common.util;

import net.minecraft.server.level.*;
import net.minecraft.world.entity.player.*;

public class FakePlayer extends Player {
    public FakePlayer(ServerLevel level) {
        super(level);
    }
}
