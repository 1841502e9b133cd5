/*
 * Drives farm work for addon crops on a 5x5 plot whose chest sits on top of the box. The
 * end-to-end tests stock the chest, select a crop through the server and call
 * FarmlandFarmingService.tickBox a set number of times. They then check blocks, chest counts and
 * the status text. The step tests call SoilCropWork and TrellisCropWork directly, one needs/apply
 * pair at a time. Trellis steps and status labels run inside CropContext.run with the crop and
 * box, and the chest list comes from resolveAdjacentChests.
 */
package com.cyvedex.kaleidoscopecropaddons;

import static org.junit.jupiter.api.Assertions.*;

import com.cyvedex.kaleidoscopecropaddons.crop.*;

import common.cn.kafei.simukraft.farmland.*;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.phys.*;

import org.junit.jupiter.api.*;

class FarmWorkTest {
    /**
     * CORNER is the plot's first corner and CELL its neighbour along x. The trellis tests build
     * posts on corners, and on CELL a stray fruit is cleared and a beam and vine are placed above
     * it.
     */
    private static final BlockPos CORNER = new BlockPos(0, 64, 0);
    private static final BlockPos CELL = new BlockPos(1, 64, 0);

    /**
     * The field initializer gives each test a new level. Tests that replace the level partway
     * through also build a new farm in it.
     */
    private ServerLevel level = new ServerLevel();

    @BeforeAll
    static void start() {
        TestHost.start("");
    }

    private static ItemStack stack(String id, int count) {
        return new ItemStack(TestHost.item(id), count);
    }

    /**
     * Building the farm first and then selecting the crop through the server stores the addon id
     * on the box, just as a player's choice would.
     */
    private FarmlandBoxData addonFarm(String cropId, Block soil, ItemStack... stock) {
        FarmlandBoxData box = TestHost.farm(level, soil, stock);
        FarmlandBoxService.selectCrop(level, TestHost.BOX, cropId);
        return box;
    }

    private void tick(FarmlandBoxData box, int ticks) {
        for (int i = 0; i < ticks; i++) FarmlandFarmingService.tickBox(level, box);
    }

    private static ResolvedCrop crop(String id) {
        return CropCatalog.resolve(id).orElseThrow();
    }

    /**
     * True only when the state has a boolean property named "waxed" that is set, so blocks without
     * that property count as unwaxed.
     */
    private static boolean waxed(BlockState state) {
        return state.getProperties().stream().anyMatch(p -> p.getName().equals("waxed") && state.getValue((BooleanProperty) p));
    }

    @Test
    void plainAddonCropIsTilledPlantedGrownAndHarvestedIntoTheChest() {
        // The chest holds 30 seeds and 64 * 5 = 320 bone meal.
        FarmlandBoxData box = addonFarm("kc_tomato", Blocks.DIRT,
                stack("kaleidoscope_cookery:tomato_seed", 30), new ItemStack(Items.BONE_MEAL, 64 * 5));
        // One tick is enough for the status to name the addon crop's translation key.
        tick(box, 1);
        assertTrue(box.status().contains("crop.kaleidoscopecropaddons.kc_tomato"), box.status());
        tick(box, 24);
        assertTrue(level.getBlockState(CELL).is(TestHost.block("kaleidoscope_cookery:tomato_crop")));
        assertTrue(level.getBlockState(CELL.below()).is(Blocks.FARMLAND));
        assertTrue(TestHost.count(level, TestHost.item("kaleidoscope_cookery:tomato")) > 0);

        // A fresh level with an empty chest: the status must report the missing seed together with
        // the crop id.
        level = new ServerLevel();
        FarmlandBoxData empty = addonFarm("kc_tomato", Blocks.DIRT);
        tick(empty, 3);
        assertTrue(empty.status().contains("status.missing_seed") && empty.status().contains("kc_tomato"), empty.status());
    }

    @Test
    void customSoilCropReplacesTheSoilFromTheChestBeforePlanting() {
        // The chest holds end stone, seeds and 64 * 4 = 256 bone meal. Every replaced dirt block
        // goes back to the chest, so the count must come to exactly 24.
        FarmlandBoxData box = addonFarm("ke_ender_mint", Blocks.DIRT, new ItemStack(Items.END_STONE, 30),
                stack("kaleidoscope_end:ender_mint_seed", 30), new ItemStack(Items.BONE_MEAL, 64 * 4));
        tick(box, 12);
        assertTrue(level.getBlockState(CELL.below()).is(Blocks.END_STONE));
        assertEquals(24, TestHost.count(level, Items.DIRT), "the replaced dirt goes to the chest");
        assertTrue(TestHost.count(level, TestHost.item("kaleidoscope_end:ender_mint")) > 0);
        // A custom-soil crop skips water and tilling, so no cell under the plot becomes farmland.
        for (int i = 0; i < TestHost.PLOT.cellCount(); i++) {
            assertFalse(level.getBlockState(TestHost.PLOT.cellAt(i).below()).is(Blocks.FARMLAND), "no water or till work");
        }

        level = new ServerLevel();
        // With no end stone in stock, the status waits for soil and names end stone's block key.
        FarmlandBoxData noSoil = addonFarm("ke_ender_mint", Blocks.DIRT, stack("kaleidoscope_end:ender_mint_seed", 30));
        tick(noSoil, 1);
        assertTrue(noSoil.status().contains("gui.kaleidoscopecropaddons.waiting_soil")
                && noSoil.status().contains("block.minecraft.end_stone"), noSoil.status());
    }

    @Test
    void trellisCropBuildsItsFrameGrowsGrapesAndHarvestsThemIntoTheChest() {
        // After 14 ticks the corner post must stand three blocks high and be waxed at each level,
        // and the vine must hang two blocks above CELL. CELL itself must be air and grapes must
        // have reached the chest.
        FarmlandBoxData box = addonFarm("kt_grape", Blocks.DIRT, stack("kaleidoscope_tavern:trellis", 64),
                stack("kaleidoscope_tavern:grape_seed", 30), new ItemStack(Items.BONE_MEAL, 64 * 6));
        tick(box, 14);
        for (int y = 0; y < 3; y++) {
            assertTrue(waxed(level.getBlockState(CORNER.above(y))), "corner post level " + y);
        }
        assertTrue(crop("kt_grape").isVine(level.getBlockState(CELL.above(2))));
        assertTrue(level.getBlockState(CELL).isAir());
        assertTrue(TestHost.count(level, TestHost.item("kaleidoscope_tavern:green_grape")) > 0);

        level = new ServerLevel();
        FarmlandBoxData noSupport = addonFarm("kt_grape", Blocks.DIRT, stack("kaleidoscope_tavern:grape_seed", 30));
        // The last corner already holds an unwaxed trellis and the chest has no trellis. The
        // status waits for the trellis item, and the farmer's anchor is the bottom centre of (3,
        // 64, 4), the cell beside that post.
        BlockPos lastCorner = new BlockPos(4, 64, 4);
        level.setBlock(lastCorner, TestHost.block("kaleidoscope_tavern:trellis").defaultBlockState(), Block.UPDATE_ALL);
        tick(noSupport, 1);
        assertTrue(noSupport.status().contains("gui.kaleidoscopecropaddons.trellis.waiting_item")
                && noSupport.status().contains("block.kaleidoscope_tavern.trellis"), noSupport.status());
        assertEquals(Vec3.atBottomCenterOf(new BlockPos(3, 64, 4)), noSupport.workerAnchor(), "the farmer stands beside the post");
    }

    @Test
    void baseCropBoxIsWorkedAsSimukraftDoes() {
        // A box with no addon selection keeps simukraft's own behaviour: a wheat harvest and
        // simukraft's status key.
        FarmlandBoxData box = TestHost.farm(level, Blocks.DIRT, new ItemStack(Items.WHEAT_SEEDS, 30),
                new ItemStack(Items.BONE_MEAL, 64 * 5));
        tick(box, 11);
        assertEquals(FarmCrop.WHEAT, box.crop());
        assertTrue(TestHost.count(level, Items.WHEAT) > 0);
        assertTrue(box.status().contains("crop.simukraft.wheat"), box.status());
    }

    @Test
    void soilWorkReplacesOnlyLooseOrExcludedSoilAndPlantsOnlyOnMatchingSoil() {
        // The chest holds one soul soil and one seed. Stone is neither loose nor excluded, so it
        // is not tilled, and planting needs matching soil. Netherrack is excluded: applyTill swaps
        // in the soul soil from stock and sends the netherrack to the chest.
        ResolvedCrop pepper = crop("kn_soul_pepper");
        TestHost.farm(level, Blocks.STONE, new ItemStack(Items.SOUL_SOIL, 1), stack("kaleidoscope_nether:soul_pepper_seed", 1));
        List<BlockPos> chests = FarmlandBoxService.resolveAdjacentChests(level, TestHost.BOX);
        assertFalse(SoilCropWork.needsTill(level, pepper, CELL), "stone is left alone");
        assertFalse(SoilCropWork.needsPlant(level, pepper, CELL));
        level.setBlock(CELL.below(), Blocks.NETHERRACK.defaultBlockState(), Block.UPDATE_ALL);
        assertTrue(SoilCropWork.needsTill(level, pepper, CELL), "excluded soil is replaced");
        assertTrue(SoilCropWork.applyTill(level, pepper, chests, CELL));
        assertTrue(level.getBlockState(CELL.below()).is(Blocks.SOUL_SOIL), "the soil in stock is used");
        assertEquals(1, TestHost.count(level, Items.NETHERRACK));
        assertFalse(SoilCropWork.needsTill(level, pepper, CELL));
        assertTrue(SoilCropWork.applyPlant(level, pepper, chests, CELL));
        assertTrue(level.getBlockState(CELL).is(pepper.plantBlock()));

        // With the only soul soil already used, applyTill on the dirt at the corner returns false
        // and the dirt stays in place.
        level.setBlock(CORNER.below(), Blocks.DIRT.defaultBlockState(), Block.UPDATE_ALL);
        assertFalse(SoilCropWork.applyTill(level, pepper, chests, CORNER), "no soil left in the chest");
        assertTrue(level.getBlockState(CORNER.below()).is(Blocks.DIRT));
    }

    @Test
    void trellisStepsGoPostThenClutterThenBeamThenVine() {
        // Stock is 5 trellis and 1 seed, and CELL and CORNER are preset with a fruit block and an
        // unwaxed support. Three corner placements each wax one level. The chest then holds 3
        // trellis: 5, plus 1 taken back from the unwaxed post, minus 3 placed.
        ResolvedCrop grape = crop("kt_grape");
        FarmlandBoxData box = TestHost.farm(level, Blocks.DIRT, stack("kaleidoscope_tavern:trellis", 5),
                stack("kaleidoscope_tavern:grape_seed", 1));
        List<BlockPos> chests = FarmlandBoxService.resolveAdjacentChests(level, TestHost.BOX);
        level.setBlock(CELL, grape.fruitBlock().defaultBlockState(), Block.UPDATE_ALL);
        level.setBlock(CORNER, grape.supportBlock().defaultBlockState(), Block.UPDATE_ALL);
        CropContext.run(grape, box, () -> {
            for (int y = 0; y < 3; y++) {
                assertTrue(TrellisCropWork.applyPlant(level, grape, chests, CORNER));
                assertTrue(waxed(level.getBlockState(CORNER.above(y))));
            }
            assertEquals(3, TestHost.count(level, grape.supportBlock().asItem()), "the unwaxed trellis went to the chest");
            assertFalse(TrellisCropWork.needsPlant(level, grape, CORNER));

            // CELL takes three applyPlant calls in a fixed order: clear the stray fruit, place an
            // unwaxed beam two blocks up, then replace that beam with the vine. After that,
            // needsPlant reports nothing left to do.
            assertTrue(TrellisCropWork.applyPlant(level, grape, chests, CELL));
            assertTrue(level.getBlockState(CELL).isAir(), "a stray fruit is cleared first");
            assertTrue(TrellisCropWork.applyPlant(level, grape, chests, CELL));
            BlockState beam = level.getBlockState(CELL.above(2));
            assertTrue(grape.isSupport(beam) && !waxed(beam));
            assertTrue(TrellisCropWork.applyPlant(level, grape, chests, CELL));
            assertTrue(grape.isVine(level.getBlockState(CELL.above(2))));
            assertFalse(TrellisCropWork.needsPlant(level, grape, CELL));
        });
    }

    @Test
    void trellisBoneMealFeedsTheVineThenItsFruitAndHarvestPicksTheRipeFruit() {
        // The vine is placed directly two blocks above CELL, with no posts built. Its fruit grows
        // in the block just above CELL.
        ResolvedCrop grape = crop("kt_grape");
        FarmlandBoxData box = TestHost.farm(level, Blocks.DIRT);
        List<BlockPos> chests = FarmlandBoxService.resolveAdjacentChests(level, TestHost.BOX);
        level.setBlock(CELL.above(2), grape.plantState(), Block.UPDATE_ALL);
        CropContext.run(grape, box, () -> {
            while (!grape.isFruit(level.getBlockState(CELL.above()))) {
                assertTrue(TrellisCropWork.applyBonemeal(level, grape, CELL), "the vine is fed until it fruits");
            }
            assertFalse(TrellisCropWork.isReadyToHarvest(level, grape, CELL));
            // The loop stops once needsBonemeal is false, which happens only when the fruit is
            // ripe. At that point it is harvestable.
            while (TrellisCropWork.needsBonemeal(level, grape, CELL)) {
                TrellisCropWork.applyBonemeal(level, grape, CELL);
            }
            assertTrue(CropAge.isMaxAge(level.getBlockState(CELL.above())), "a ripe fruit takes no bone meal");
            assertTrue(TrellisCropWork.isReadyToHarvest(level, grape, CELL));
            TrellisCropWork.harvest(level, grape, chests, CELL);
        });
        assertTrue(TestHost.count(level, grape.fruitItem()) > 0);
        BlockState fruit = level.getBlockState(CELL.above());
        // Harvest puts fruit into the chest but leaves the fruit block in place, at an age below
        // the maximum.
        assertTrue(grape.isFruit(fruit) && !CropAge.isMaxAge(fruit), "the fruit is reset, not removed");
    }

    @Test
    void statusLabelsNameTheItemTheFarmerWaitsForOrPlaces() {
        // The labels array lets the lambdas store their results. Every call passes FarmCrop.WHEAT,
        // yet the crop in the context decides the label: till becomes placing soil with end stone,
        // harvest names the addon crop, and plant for grape becomes placing the trellis item.
        FarmlandBoxData box = TestHost.farm(level, Blocks.DIRT);
        String[] labels = new String[3];
        CropContext.run(crop("ke_ender_mint"), box, () -> {
            labels[0] = FarmlandFarmingService.farmerStatusLabel(level, "gui.simukraft.farmland.status.till", FarmCrop.WHEAT);
            labels[1] = FarmlandFarmingService.farmerStatusLabel(level, "gui.simukraft.farmland.status.harvest", FarmCrop.WHEAT);
        });
        CropContext.run(crop("kt_grape"), box,
                () -> labels[2] = FarmlandFarmingService.farmerStatusLabel(level, "gui.simukraft.farmland.status.plant", FarmCrop.WHEAT));
        assertTrue(labels[0].contains("trellis.placing_soil") && labels[0].contains("block.minecraft.end_stone"), labels[0]);
        assertTrue(labels[1].contains("status.harvest") && labels[1].contains("crop.kaleidoscopecropaddons.ke_ender_mint"), labels[1]);
        assertTrue(labels[2].contains("trellis.placing_item") && labels[2].contains("block.kaleidoscope_tavern.trellis"), labels[2]);
    }
}
