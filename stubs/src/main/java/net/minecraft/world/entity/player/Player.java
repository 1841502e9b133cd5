// Stand-in for Minecraft 1.21.1's Player.
package net.minecraft.world.entity.player;

import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;

public class Player extends Entity {
    public Player(Level level) {
        super(level, Vec3.ZERO);
    }

    // Nothing reads a hand back, so nothing is kept.
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
    }
}
