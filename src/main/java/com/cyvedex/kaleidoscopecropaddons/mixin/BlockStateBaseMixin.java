/*
 * Wraps both right-click entry points of a block state. Each first asks RightClickHarvestCompat
 * about the clicked position and this state. A non-null answer is returned in place of the block's
 * own handling, and null runs the original call with the same arguments. Example's right-click
 * reaches the harvest through these wrappers.
 */
package com.cyvedex.kaleidoscopecropaddons.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.cyvedex.kaleidoscopecropaddons.compat.RightClickHarvestCompat;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;

/**
 * A right-click on a mature catalogued crop harvests it, with or without an item in hand; when the
 * harvest compat answers null, the block's own interaction runs.
 */
@Mixin(value = BlockBehaviour.BlockStateBase.class, remap = false)
public abstract class BlockStateBaseMixin {
    /**
     * The held stack is not passed to the compat, so a harvest here does not depend on what the
     * player holds.
     */
    @WrapMethod(method = "useItemOn")
    private ItemInteractionResult kaleidoscope$harvestOnItemUse(ItemStack stack, Level level, Player player,
                                                                InteractionHand hand, BlockHitResult hit,
                                                                Operation<ItemInteractionResult> original) {
        ItemInteractionResult harvested = RightClickHarvestCompat.tryHarvestViaItemUse(
                level, hit.getBlockPos(), (BlockState) (Object) this, player);
        // A non-null result here also keeps a caller that checks for
        // PASS_TO_DEFAULT_BLOCK_INTERACTION from going on to useWithoutItem.
        return harvested != null ? harvested : original.call(stack, level, player, hand, hit);
    }

    @WrapMethod(method = "useWithoutItem")
    private InteractionResult kaleidoscope$harvestOnUse(Level level, Player player, BlockHitResult hit,
                                                        Operation<InteractionResult> original) {
        InteractionResult harvested = RightClickHarvestCompat.tryHarvest(
                level, hit.getBlockPos(), (BlockState) (Object) this, player);
        return harvested != null ? harvested : original.call(level, player, hit);
    }
}
