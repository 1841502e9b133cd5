/*
 * Redirects each wrapped FarmCrop query to the crop made current in CropContext, and calls the
 * original method with the same arguments when no crop is current. The wrappers never look at
 * which FarmCrop instance is being asked. So while a crop is current, every FarmCrop answers
 * seeds, plant and produce blocks, maturity, planting pattern and name for that ResolvedCrop. That
 * includes the wheat base crop that FarmlandBoxDataMixin gives addon boxes. CropContext is read on
 * every call and nothing is cached here, so switching or clearing the context takes effect on the
 * very next query.
 */
package com.cyvedex.kaleidoscopecropaddons.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.cyvedex.kaleidoscopecropaddons.crop.CropContext;
import com.cyvedex.kaleidoscopecropaddons.crop.ResolvedCrop;

import common.cn.kafei.simukraft.farmland.FarmCrop;

import java.util.Optional;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(value = FarmCrop.class, remap = false)
public abstract class FarmCropMixin {
    /**
     * The seed item comes from the current crop. Callers that look up or spend seeds therefore
     * deal in the addon's seed rather than the base crop's.
     */
    @WrapMethod(method = "seed")
    private Item kaleidoscope$seed(Operation<Item> original) {
        Optional<ResolvedCrop> crop = CropContext.current();
        return crop.isPresent() ? crop.get().seed() : original.call();
    }

    @WrapMethod(method = "plantState")
    private BlockState kaleidoscope$plantState(Operation<BlockState> original) {
        Optional<ResolvedCrop> crop = CropContext.current();
        return crop.isPresent() ? crop.get().plantState() : original.call();
    }

    @WrapMethod(method = "plantBlock")
    private Block kaleidoscope$plantBlock(Operation<Block> original) {
        Optional<ResolvedCrop> crop = CropContext.current();
        return crop.isPresent() ? crop.get().plantBlock() : original.call();
    }

    @WrapMethod(method = "produceBlock")
    private Block kaleidoscope$produceBlock(Operation<Block> original) {
        Optional<ResolvedCrop> crop = CropContext.current();
        return crop.isPresent() ? crop.get().produceBlock() : original.call();
    }

    /**
     * Reporting stem status from the current crop matters beyond FarmCrop itself.
     * FarmlandHarvestServiceMixin sends stem crops through the original harvest and readiness
     * checks.
     */
    @WrapMethod(method = "isStem")
    private boolean kaleidoscope$isStem(Operation<Boolean> original) {
        Optional<ResolvedCrop> crop = CropContext.current();
        return crop.isPresent() ? crop.get().isStem() : original.call();
    }

    /**
     * The x and z coordinates are passed on unchanged. The current crop can therefore apply its
     * own planting pattern, and the original logic still gets the same coordinates when no crop is
     * current.
     */
    @WrapMethod(method = "shouldPlantAt")
    private boolean kaleidoscope$shouldPlantAt(int x, int z, Operation<Boolean> original) {
        Optional<ResolvedCrop> crop = CropContext.current();
        return crop.isPresent() ? crop.get().shouldPlantAt(x, z) : original.call(x, z);
    }

    @WrapMethod(method = "isOwnPlant")
    private boolean kaleidoscope$isOwnPlant(BlockState state, Operation<Boolean> original) {
        Optional<ResolvedCrop> crop = CropContext.current();
        return crop.isPresent() ? crop.get().isOwnPlant(state) : original.call(state);
    }

    @WrapMethod(method = "isMatureFull")
    private boolean kaleidoscope$isMatureFull(BlockState state, Operation<Boolean> original) {
        Optional<ResolvedCrop> crop = CropContext.current();
        return crop.isPresent() ? crop.get().isMatureFull(state) : original.call(state);
    }

    @WrapMethod(method = "isProduce")
    private boolean kaleidoscope$isProduce(BlockState state, Operation<Boolean> original) {
        Optional<ResolvedCrop> crop = CropContext.current();
        return crop.isPresent() ? crop.get().isProduce(state) : original.call(state);
    }

    /**
     * The translation key shown for the crop switches to the current crop's key, so labels built
     * from it name the addon crop.
     */
    @WrapMethod(method = "translationKey")
    private String kaleidoscope$translationKey(Operation<String> original) {
        Optional<ResolvedCrop> crop = CropContext.current();
        return crop.isPresent() ? crop.get().translationKey() : original.call();
    }
}
