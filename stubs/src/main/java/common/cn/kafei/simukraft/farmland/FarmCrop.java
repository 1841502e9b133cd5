// Stand-in for simukraft's farmland crops: what a farmland box can grow, with its seed, plant and
// produce blocks.
package common.cn.kafei.simukraft.farmland;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;

public enum FarmCrop {
    WHEAT("wheat", Items.WHEAT_SEEDS, Blocks.WHEAT, Blocks.WHEAT),
    PUMPKIN("pumpkin", Items.PUMPKIN_SEEDS, Blocks.PUMPKIN_STEM, Blocks.PUMPKIN);

    private final String id;
    private final Item seed;
    private final Block plant;
    private final Block produce;

    FarmCrop(String id, Item seed, Block plant, Block produce) {
        this.id = id;
        this.seed = seed;
        this.plant = plant;
        this.produce = produce;
    }

    public String id() { return id; }

    /** Null for ids that are no base crop, such as the ids of addon crops. */
    public static FarmCrop fromId(String id) {
        for (FarmCrop crop : values()) {
            if (crop.id.equals(id)) return crop;
        }
        return null;
    }

    public Item seed() { return seed; }
    public BlockState plantState() { return plantBlock().defaultBlockState(); }
    public Block plantBlock() { return plant; }

    /** The plant block itself, except for a stem crop, whose produce grows beside the stem. */
    public Block produceBlock() { return produce; }

    // The checks below go through the getters, so they follow a crop the mod swaps in.
    public boolean isStem() { return produceBlock() != plantBlock(); }

    /** A stem only goes on every other cell, so each one has a free neighbour for its produce. */
    public boolean shouldPlantAt(int x, int z) {
        return !isStem() || ((x + z) & 1) == 0;
    }

    public boolean isOwnPlant(BlockState state) { return state.is(plantBlock()); }

    public boolean isMatureFull(BlockState state) {
        return isOwnPlant(state) && state.getBlock() instanceof CropBlock crop && crop.isMaxAge(state);
    }

    public boolean isProduce(BlockState state) { return state.is(produceBlock()); }

    public String translationKey() { return "crop.simukraft." + id; }
}
