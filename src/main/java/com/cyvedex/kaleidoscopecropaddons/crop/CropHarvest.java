package com.cyvedex.kaleidoscopecropaddons.crop;

import common.cn.kafei.simukraft.material.WorkContainerService;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.util.FakePlayerFactory;

/** The farmer's harvest of addon crops: the drops go into the box's chests. */
public final class CropHarvest {
    private CropHarvest() {
    }

    public static boolean isReady(ServerLevel level, ResolvedCrop crop, BlockPos pos) {
        return crop.isMatureFull(level.getBlockState(pos));
    }

    /** The plant's drops go into the chests and the plant stays, reset to its youngest age. */
    public static void harvest(ServerLevel level, ResolvedCrop crop, List<BlockPos> chests, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        List<ItemStack> drops = Block.getDrops(state, level, pos, level.getBlockEntity(pos));
        level.setBlock(pos, CropAge.resetToMinAge(state), Block.UPDATE_ALL);
        WorkContainerService.depositDropsOrDrop(level, chests, drops, pos);
    }

    /**
     * A fake player holding the tool right-clicks the block as a player would; the items the click
     * drops around the block go into the chests. True when the block handled the click.
     */
    public static boolean rightClickHarvest(ServerLevel level, List<BlockPos> chests, BlockPos pos, ItemStack tool) {
        Player player = FakePlayerFactory.getMinimal(level);
        player.setItemInHand(InteractionHand.MAIN_HAND, tool);
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
        AABB area = new AABB(pos).inflate(1);
        List<ItemEntity> before = level.getEntitiesOfClass(ItemEntity.class, area);
        BlockState state = level.getBlockState(pos);
        ItemInteractionResult result = state.useItemOn(tool, level, player, InteractionHand.MAIN_HAND, hit);
        boolean handled = result == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION
                ? state.useWithoutItem(level, player, hit).consumesAction()
                : result.consumesAction();
        List<ItemStack> dropped = new ArrayList<>();
        for (ItemEntity item : level.getEntitiesOfClass(ItemEntity.class, area)) {
            if (!before.contains(item)) {
                dropped.add(item.getItem());
                item.discard();
            }
        }
        WorkContainerService.depositDropsOrDrop(level, chests, dropped, pos);
        return handled;
    }
}
