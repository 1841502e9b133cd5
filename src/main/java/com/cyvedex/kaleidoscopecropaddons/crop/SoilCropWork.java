/*
 * Prepares and plants crops that need a custom soil, taking materials from a list of chest
 * positions. Each needs check only inspects the world, and each apply method re-runs its check,
 * consumes one item through WorkContainerService, then sets blocks. Tilling swaps the block under
 * the crop position for the crop's soil. Planting succeeds only once that soil matches, so
 * applyTill must succeed before applyPlant can. No block is placed unless its item was consumed
 * first.
 */
package com.cyvedex.kaleidoscopecropaddons.crop;

import common.cn.kafei.simukraft.material.WorkContainerService;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class SoilCropWork {
    private SoilCropWork() {
    }

    /**
     * True only when the soil below does not match and is air, replaceable, loose vanilla ground
     * or a block the crop excludes. For example, stone below a crop that needs soul sand gives
     * false unless the crop excludes stone.
     */
    public static boolean needsTill(ServerLevel level, ResolvedCrop crop, BlockPos cropPos) {
        if (!ready(level, crop, cropPos)) {
            return false;
        }
        BlockState soil = level.getBlockState(cropPos.below());
        if (crop.matchesSoil(soil)) {
            return false;
        }
        return soil.isAir() || soil.canBeReplaced() || isLooseSoil(soil) || crop.isExcludedSoil(soil);
    }

    /**
     * Returns true only when new soil was placed. The old block's drops are computed while it
     * still exists, then it is cleared and the drops go to the chests or onto the ground.
     */
    public static boolean applyTill(ServerLevel level, ResolvedCrop crop, List<BlockPos> chests, BlockPos cropPos) {
        if (!needsTill(level, crop, cropPos)) {
            return false;
        }
        Item soilItem = availableSoilItem(level, chests, crop);
        // If the chosen item is not a BlockItem, the && short-circuits, so nothing is consumed.
        if (!(soilItem instanceof BlockItem blockItem) || !WorkContainerService.consumeItem(level, chests, soilItem)) {
            return false;
        }

        BlockPos soilPos = cropPos.below();
        BlockState previous = level.getBlockState(soilPos);
        if (!previous.isAir()) {
            List<ItemStack> drops = Block.getDrops(previous, level, soilPos, level.getBlockEntity(soilPos));
            level.setBlock(soilPos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
            WorkContainerService.depositDropsOrDrop(level, chests, drops, soilPos);
        }
        level.setBlock(soilPos, blockItem.getBlock().defaultBlockState(), Block.UPDATE_ALL);
        return true;
    }

    /**
     * Needs matching soil below and an air or replaceable block at the crop position itself.
     */
    public static boolean needsPlant(ServerLevel level, ResolvedCrop crop, BlockPos cropPos) {
        if (!ready(level, crop, cropPos)) {
            return false;
        }
        if (!crop.matchesSoil(level.getBlockState(cropPos.below()))) {
            return false;
        }
        BlockState cell = level.getBlockState(cropPos);
        return cell.isAir() || cell.canBeReplaced();
    }

    public static boolean applyPlant(ServerLevel level, ResolvedCrop crop, List<BlockPos> chests, BlockPos cropPos) {
        if (!needsPlant(level, crop, cropPos)) {
            return false;
        }
        // The seed is taken first; if it is missing, the world is left unchanged.
        if (!WorkContainerService.consumeItem(level, chests, crop.seed())) {
            return false;
        }
        level.setBlock(cropPos, crop.plantState(), Block.UPDATE_ALL);
        return true;
    }

    /**
     * Picks the first soil item in the crop's list that the chests hold. Otherwise it falls back
     * to crop.soilItem() even when absent, leaving consumeItem to fail. A null crop yields AIR.
     */
    private static Item availableSoilItem(ServerLevel level, List<BlockPos> chests, ResolvedCrop crop) {
        if (level != null && chests != null && crop != null) {
            for (Item item : crop.soilItems()) {
                if (item != null && item != Items.AIR && WorkContainerService.hasItem(level, chests, item)) {
                    return item;
                }
            }
        }
        return crop == null ? Items.AIR : crop.soilItem();
    }

    /**
     * Shared guard: only crops that have custom soil and are not missing, at a loaded position,
     * are ever worked on.
     */
    private static boolean ready(ServerLevel level, ResolvedCrop crop, BlockPos cropPos) {
        return level != null && crop != null && crop.hasCustomSoil() && !crop.isMissing() && cropPos != null && level.isLoaded(cropPos);
    }

    /**
     * Vanilla ground blocks that tilling may replace with the crop's soil.
     */
    private static boolean isLooseSoil(BlockState soil) {
        return soil.is(Blocks.GRASS_BLOCK)
                || soil.is(Blocks.DIRT)
                || soil.is(Blocks.COARSE_DIRT)
                || soil.is(Blocks.PODZOL)
                || soil.is(Blocks.ROOTED_DIRT)
                || soil.is(Blocks.FARMLAND)
                || soil.is(Blocks.DIRT_PATH);
    }
}
