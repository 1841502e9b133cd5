// Stand-in for FTB Ultimine's CropLikeRegistry: a crop is ripe when its integer "age" is at its maximum.
package dev.ftb.mods.ftbultimine.crops;

import net.minecraft.core.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;

public class CropLikeRegistry {
    public static boolean checkForSingleCropHarvesting(Player player, BlockPos pos) {
        BlockState state = player.level().getBlockState(pos);
        for (Property<?> property : state.getProperties()) {
            if (property instanceof IntegerProperty age && age.getName().equals("age")) {
                return state.getValue(age) == age.getMax();
            }
        }
        return false;
    }
}
