// Stand-in for Minecraft 1.21.1's ItemEntity.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;

public class ItemEntity extends Entity {
    private final ItemStack item;

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        // This gives no random toss velocity, unlike the game's constructor.
        super(level, new Vec3(x, y, z));
        this.item = item;
    }

    public ItemStack getItem() { return item; }
}
