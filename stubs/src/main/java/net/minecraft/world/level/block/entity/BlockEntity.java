// Stand-in for Minecraft 1.21.1's BlockEntity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockEntity {
    private final BlockPos pos;

    protected BlockEntity(BlockPos pos, BlockState state) {
        this.pos = pos;
    }

    public BlockPos getBlockPos() { return pos; }
}
