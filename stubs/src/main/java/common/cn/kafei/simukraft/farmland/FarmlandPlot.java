// Stand-in for simukraft's farmland plot: the rectangle of crop cells a box works, all at one height.
package common.cn.kafei.simukraft.farmland;

import net.minecraft.core.*;

public record FarmlandPlot(BlockPos min, BlockPos max) {
    public int cellCount() { return width() * (max.getZ() - min.getZ() + 1); }

    // Cells go row by row: x first, then the next z.
    public BlockPos cellAt(int index) { return min.offset(index % width(), 0, index / width()); }

    private int width() { return max.getX() - min.getX() + 1; }
}
