// Stand-in for simukraft's farmland crops: what a box can grow, with its seed, plant and produce blocks.
package common.cn.kafei.simukraft.farmland;

import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;

// The checks go through the getters, so they follow a crop the mod swaps in.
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

    // Null for ids that are no base crop, such as the ids of addon crops.
    public static FarmCrop fromId(String id) {
        for (FarmCrop crop : values()) {
            if (crop.id.equals(id)) return crop;
        }
        return null;
    }

    public String id() { return id; }
    public Item seed() { return seed; }
    public Block plantBlock() { return plant; }
    public BlockState plantState() { return plantBlock().defaultBlockState(); }
    public Block produceBlock() { return produce; }
    public boolean isStem() { return produceBlock() != plantBlock(); }

    // A stem goes on every other cell, so each one has a free neighbour for its produce.
    public boolean shouldPlantAt(int x, int z) { return !isStem() || ((x + z) & 1) == 0; }

    public boolean isOwnPlant(BlockState state) { return state.is(plantBlock()); }
    public boolean isProduce(BlockState state) { return state.is(produceBlock()); }

    public boolean isMatureFull(BlockState state) {
        return isOwnPlant(state) && state.getBlock() instanceof CropBlock crop && crop.isMaxAge(state);
    }

    public String translationKey() { return "crop.simukraft." + id; }
}
