package com.cyvedex.kaleidoscopecropaddons.crop;

import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A catalogue entry resolved against the registries; isMissing when any item or block it names is
 * not. A trellis crop's plant block is the vine laid on the beam, its fruit hangs below the vine. A
 * crop with soil blocks grows only on those; the farmer places the first one.
 */
public record ResolvedCrop(String id, String sourceModId, CropOrigin origin, Item seed, Block plantBlock,
                           List<Block> soilBlocks, List<Block> excludedSoilBlocks, Block supportBlock,
                           Block fruitBlock, Item fruitItem, boolean isStem, boolean plantMature,
                           boolean isMissing) {

    public BlockState plantState() {
        return plantBlock.defaultBlockState();
    }

    public Block produceBlock() {
        return isTrellis() ? fruitBlock : plantBlock;
    }

    public boolean shouldPlantAt(int x, int z) {
        return true;
    }

    public boolean isTrellis() {
        return supportBlock != null;
    }

    public boolean hasCustomSoil() {
        return !soilBlocks.isEmpty();
    }

    /** Trellis crops take the custom till and plant path too, since their frame is built there. */
    public boolean usesCustomSoil() {
        return hasCustomSoil() || isTrellis();
    }

    public boolean isOwnPlant(BlockState state) {
        return state.is(plantBlock) || isFruit(state);
    }

    /** The fruit of a trellis crop, else the plant, at its oldest age. */
    public boolean isSegmentMature(BlockState state) {
        return (isTrellis() ? isFruit(state) : state.is(plantBlock)) && CropAge.isMaxAge(state);
    }

    /** No catalogue crop spans several blocks, so a mature segment is the whole crop. */
    public boolean isMatureFull(BlockState state) {
        return isSegmentMature(state);
    }

    public boolean isProduce(BlockState state) {
        return state.is(produceBlock());
    }

    public String translationKey() {
        return "crop.kaleidoscopecropaddons." + id;
    }

    /** Discovered crops have no entry under this key; callers fall back to the seed's name. */
    public String statusTranslationKey() {
        return translationKey();
    }

    public String seedTranslationKey() {
        return seed.getDescriptionId();
    }

    public Item soilItem() {
        return soilBlocks.isEmpty() ? Items.AIR : soilBlocks.get(0).asItem();
    }

    public List<Item> soilItems() {
        return soilBlocks.stream().map(Block::asItem).toList();
    }

    public boolean matchesSoil(BlockState state) {
        return soilBlocks.contains(state.getBlock());
    }

    public boolean isExcludedSoil(BlockState state) {
        return excludedSoilBlocks.contains(state.getBlock());
    }

    public boolean isVine(BlockState state) {
        return isTrellis() && state.is(plantBlock);
    }

    public boolean isFruit(BlockState state) {
        return fruitBlock != null && state.is(fruitBlock);
    }

    public boolean isSupport(BlockState state) {
        return supportBlock != null && state.is(supportBlock);
    }
}
