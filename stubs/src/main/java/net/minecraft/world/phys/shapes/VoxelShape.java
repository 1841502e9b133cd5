// Stand-in for Minecraft 1.21.1's VoxelShape: full cube or empty.
package net.minecraft.world.phys.shapes;

public final class VoxelShape {
    private final boolean empty;

    public VoxelShape(boolean empty) {
        this.empty = empty;
    }

    public boolean isEmpty() { return empty; }
}
