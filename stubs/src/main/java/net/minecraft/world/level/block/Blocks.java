// Stand-in for Minecraft 1.21.1's Blocks: the vanilla blocks the farm and its tests touch.
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public final class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of().air()));
    public static final Block STONE = register("stone");
    public static final Block GRASS_BLOCK = register("grass_block");
    public static final Block DIRT = register("dirt");
    public static final Block COARSE_DIRT = register("coarse_dirt");
    public static final Block PODZOL = register("podzol");
    public static final Block ROOTED_DIRT = register("rooted_dirt");
    public static final Block FARMLAND = register("farmland", new FarmBlock(Properties.of()));
    public static final Block DIRT_PATH = register("dirt_path");
    public static final Block END_STONE = register("end_stone");
    public static final Block SOUL_SAND = register("soul_sand");
    public static final Block SOUL_SOIL = register("soul_soil");
    public static final Block NETHERRACK = register("netherrack");
    public static final Block SCULK_CATALYST = register("sculk_catalyst");
    public static final Block CHEST = register("chest", new ChestBlock(Properties.of()));
    public static final Block WHEAT = register("wheat",
            new CropBlock(Properties.of(), () -> Items.WHEAT_SEEDS, () -> Items.WHEAT));
    public static final Block PUMPKIN = register("pumpkin");
    /**
     * A CropBlock here, while in the game the stem is a StemBlock that grows a pumpkin beside it
     * and drops seeds by chance.
     */
    public static final Block PUMPKIN_STEM = register("pumpkin_stem",
            new CropBlock(Properties.of(), () -> Items.PUMPKIN_SEEDS, () -> Items.PUMPKIN_SEEDS));

    private static Block register(String id) { return register(id, new Block(Properties.of())); }

    private static Block register(String id, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(id), block);
    }
}
