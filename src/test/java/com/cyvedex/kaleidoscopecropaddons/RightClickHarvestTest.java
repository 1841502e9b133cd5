/*
 * Tests right-click harvesting on catalogue crops and the veto of CropLikeRegistry's single-crop
 * check. Each test places one block at POS, mature or young. It then calls the block state's use
 * methods with a fixed top-face hit and inspects the returned result, the block left behind and
 * the item entities within one block of POS.
 */
package com.cyvedex.kaleidoscopecropaddons;

import static org.junit.jupiter.api.Assertions.*;

import com.cyvedex.kaleidoscopecropaddons.crop.*;

import dev.ftb.mods.ftbultimine.crops.*;

import java.util.*;

import net.minecraft.client.multiplayer.*;
import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.phys.*;

import org.junit.jupiter.api.*;

class RightClickHarvestTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);
    /**
     * The hit targets the top face at the block's centre and is not flagged as inside the block.
     */
    private static final BlockHitResult HIT = new BlockHitResult(Vec3.atCenterOf(POS), Direction.UP, POS, false);

    private final ServerLevel level = new ServerLevel();
    private final Player player = new Player(level);

    @BeforeAll
    static void start() {
        TestHost.start("");
    }

    /**
     * A mature state comes from CropAge.resetToMaxAge applied to the default state; a young one is
     * the default state itself.
     */
    private static BlockState place(Level level, Block block, boolean mature) {
        BlockState state = mature ? CropAge.resetToMaxAge(block.defaultBlockState()) : block.defaultBlockState();
        level.setBlock(POS, state, Block.UPDATE_ALL);
        return state;
    }

    private List<Item> dropped() {
        return level.getEntitiesOfClass(ItemEntity.class, new AABB(POS).inflate(1)).stream()
                .map(entity -> entity.getItem().getItem()).toList();
    }

    @Test
    void rightClickOnAMatureCatalogueCropDropsItsLootAndResetsIt() {
        Block tomato = TestHost.block("kaleidoscope_cookery:tomato_crop");
        BlockState mature = place(level, tomato, true);
        // A mature catalogue crop returns SUCCESS and drops the tomato followed by its seed, in
        // that order. It is then reset to its default state rather than broken.
        assertEquals(InteractionResult.SUCCESS, mature.useWithoutItem(level, player, HIT));
        assertEquals(List.of(TestHost.item("kaleidoscope_cookery:tomato"), TestHost.item("kaleidoscope_cookery:tomato_seed")), dropped());
        assertEquals(tomato.defaultBlockState(), level.getBlockState(POS));

        mature = place(level, tomato, true);
        // Holding an unrelated item still harvests, this time through useItemOn.
        ItemStack held = new ItemStack(Items.STONE);
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        assertEquals(ItemInteractionResult.SUCCESS, mature.useItemOn(held, level, player, InteractionHand.MAIN_HAND, HIT));
        assertEquals(tomato.defaultBlockState(), level.getBlockState(POS));
    }

    @Test
    void youngUncataloguedOrClientSideCropsKeepTheirDefaultInteraction() {
        // A young crop returns PASS and is left unchanged.
        BlockState young = place(level, TestHost.block("kaleidoscope_cookery:tomato_crop"), false);
        assertEquals(InteractionResult.PASS, young.useWithoutItem(level, player, HIT));
        assertEquals(young, level.getBlockState(POS));

        // Wheat is not in the catalogue, so even when mature it passes to the default interaction.
        BlockState wheat = place(level, Blocks.WHEAT, true);
        assertEquals(ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION,
                wheat.useItemOn(ItemStack.EMPTY, level, player, InteractionHand.MAIN_HAND, HIT));
        assertEquals(wheat, level.getBlockState(POS));

        // On a client level a mature crop returns PASS and keeps its state. dropped() looks only
        // at the server level, which also stays empty.
        ClientLevel client = new ClientLevel();
        BlockState mature = place(client, TestHost.block("kaleidoscope_cookery:tomato_crop"), true);
        assertEquals(InteractionResult.PASS, mature.useWithoutItem(client, new Player(client), HIT));
        assertEquals(mature, client.getBlockState(POS));
        assertTrue(dropped().isEmpty());
    }

    @Test
    void cropWithEmptyLootDropsItsSeedInstead() {
        // The fern crop's loot is empty, so at least one item must drop and every dropped item
        // must be the fern seed.
        BlockState fern = place(level, TestHost.block("kaleidoscope_twilight:fern_crop"), true);
        assertEquals(InteractionResult.SUCCESS, fern.useWithoutItem(level, player, HIT));
        assertFalse(dropped().isEmpty());
        assertTrue(dropped().stream().allMatch(item -> item == TestHost.item("kaleidoscope_twilight:fern_seed")));
    }

    @Test
    void ultimineSingleCropCheckIsVetoedOnAddonCropsOnly() {
        // The check returns false on a mature addon crop and true on mature wheat. Young wheat
        // also gives false, so the addon veto applies only to addon crops.
        place(level, TestHost.block("kaleidoscope_cookery:tomato_crop"), true);
        assertFalse(CropLikeRegistry.checkForSingleCropHarvesting(player, POS));
        place(level, Blocks.WHEAT, true);
        assertTrue(CropLikeRegistry.checkForSingleCropHarvesting(player, POS));
        place(level, Blocks.WHEAT, false);
        assertFalse(CropLikeRegistry.checkForSingleCropHarvesting(player, POS));
    }
}
