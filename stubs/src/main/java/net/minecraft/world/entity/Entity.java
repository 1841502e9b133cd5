// Stand-in for Minecraft 1.21.1's Entity.
package net.minecraft.world.entity;

import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;

public abstract class Entity {
    private final Level level;
    private Vec3 position;
    private boolean removed;

    protected Entity(Level level, Vec3 position) {
        this.level = level;
        this.position = position;
    }

    public Level level() { return level; }
    public Vec3 position() { return position; }
    public boolean isRemoved() { return removed; }
    /**
     * This only sets a flag; the game's discard also unmounts riders and notifies the level.
     */
    public void discard() { removed = true; }
}
