// Stand-in for Minecraft 1.21.1's LevelReader.
package net.minecraft.world.level;

import net.minecraft.core.*;

public interface LevelReader extends BlockGetter {
    boolean isLoaded(BlockPos pos);
}
