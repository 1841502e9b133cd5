// Stand-in for Minecraft 1.21.1's BlockEntity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.*;
import net.minecraft.world.level.block.state.*;

public abstract class BlockEntity {
    /**
     * Unlike Minecraft's, this ignores pos and state.
     */
    protected BlockEntity(BlockPos pos, BlockState state) {
    }
}
