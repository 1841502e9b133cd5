// Stand-in for NeoForge 21.1's FakePlayerFactory.
package net.neoforged.neoforge.common.util;

import net.minecraft.server.level.*;

public final class FakePlayerFactory {
    private FakePlayerFactory() {
    }

    /**
     * Not cached, unlike NeoForge.
     */
    public static FakePlayer getMinimal(ServerLevel level) { return new FakePlayer(level); }
}
