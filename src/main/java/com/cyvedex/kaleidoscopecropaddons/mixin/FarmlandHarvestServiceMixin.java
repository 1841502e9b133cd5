/*
 * Adapts the farming service's per-box work to addon crops. tickBox resolves the box's addon id
 * and runs the original tick inside CropContext.run, so each hook below finds the crop through
 * CropContext.current(). With no current crop, every hook defers to the original method. Trellis
 * crops get their own till, plant, harvest and bone meal steps from TrellisCropWork, and
 * custom-soil crops get theirs from SoilCropWork. Non-stem crops check readiness and harvest
 * through CropHarvest. The cancelled apply injections return FarmlandWorkResult constants found by
 * name, and status labels are rebuilt as JSON text that names the addon crop or the item being
 * waited on.
 */
package com.cyvedex.kaleidoscopecropaddons.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.cyvedex.kaleidoscopecropaddons.crop.CropCatalog;
import com.cyvedex.kaleidoscopecropaddons.crop.CropContext;
import com.cyvedex.kaleidoscopecropaddons.crop.CropHarvest;
import com.cyvedex.kaleidoscopecropaddons.crop.ResolvedCrop;
import com.cyvedex.kaleidoscopecropaddons.crop.SoilCropWork;
import com.cyvedex.kaleidoscopecropaddons.crop.TrellisCropWork;
import com.cyvedex.kaleidoscopecropaddons.nsuk.FarmlandBoxDataExt;

import common.cn.kafei.simukraft.farmland.FarmCrop;
import common.cn.kafei.simukraft.farmland.FarmlandBoxData;
import common.cn.kafei.simukraft.farmland.FarmlandFarmingService;
import common.cn.kafei.simukraft.material.WorkContainerService;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = FarmlandFarmingService.class, remap = false)
public abstract class FarmlandHarvestServiceMixin {
    /**
     * A box whose addon crop is selectable is worked with that crop current, so every hook below
     * answers for it; a trellis frame's shapes are settled after the work. Any other box is worked
     * untouched.
     */
    @WrapMethod(method = "tickBox")
    private static void kaleidoscope$tickBox(ServerLevel level, FarmlandBoxData data, Operation<Void> original) {
        // The cast succeeds because FarmlandBoxDataMixin adds FarmlandBoxDataExt to every
        // FarmlandBoxData.
        String addonId = ((FarmlandBoxDataExt) data).kaleidoscope$getAddonCropId();
        // A blank id, or one that is no longer selectable, resolves to null, so the box gets a
        // plain tick.
        ResolvedCrop crop = CropCatalog.resolveSelectable(addonId).orElse(null);
        if (crop == null) {
            original.call(level, data);
            return;
        }
        CropContext.run(crop, data, () -> original.call(level, data));
        if (crop.isTrellis()) {
            TrellisCropWork.settleFrame(level, crop, data.plot());
        }
    }

    @WrapMethod(method = "needsWaterWork")
    private static boolean kaleidoscope$needsWaterWork(ServerLevel level,
                                                       FarmlandBoxData data,
                                                       List<BlockPos> chestPositions,
                                                       BlockPos cropPos,
                                                       Operation<Boolean> original) {
        ResolvedCrop crop = CropContext.current().orElse(null);
        // A crop that uses custom soil never asks for water work, so the service does not try to
        // water or hydrate its ground.
        if (crop != null && crop.usesCustomSoil()) {
            return false;
        }
        return original.call(level, data, chestPositions, cropPos);
    }

    @WrapMethod(method = "needsTillWork")
    private static boolean kaleidoscope$needsTillWork(ServerLevel level,
                                                      FarmlandBoxData data,
                                                      BlockPos cropPos,
                                                      Operation<Boolean> original) {
        ResolvedCrop crop = CropContext.current().orElse(null);
        if (crop == null) {
            return original.call(level, data, cropPos);
        }
        // Trellis is checked before custom soil, so a crop that is both follows the trellis rules.
        // A current crop with neither feature still uses the original check, with the FarmCrop
        // hooks answering for it.
        if (crop.isTrellis()) {
            return TrellisCropWork.needsTill(level, crop, cropPos);
        }
        if (crop.hasCustomSoil()) {
            return SoilCropWork.needsTill(level, crop, cropPos);
        }
        return original.call(level, data, cropPos);
    }

    /**
     * The injection sits at the head of the method and only cancels on the custom-soil path.
     * Returning without calling finish lets the original till work run for crops without custom
     * soil and for ticks with no current crop.
     */
    @Inject(method = "applyTillWork", at = @At("HEAD"), cancellable = true)
    private static void kaleidoscope$applyTillWork(ServerLevel level,
                                                   FarmlandBoxData data,
                                                   BlockPos cropPos,
                                                   CallbackInfoReturnable<Object> cir) {
        ResolvedCrop crop = CropContext.current().orElse(null);
        if (crop == null || !crop.usesCustomSoil()) {
            return;
        }
        boolean trellis = crop.isTrellis();
        // Need is rechecked here rather than trusted from needsTillWork. For example, if the
        // ground already suits the crop, needsTill is false and the result is SKIPPED without
        // touching the chests.
        boolean needed = trellis
                ? TrellisCropWork.needsTill(level, crop, cropPos)
                : SoilCropWork.needsTill(level, crop, cropPos);
        if (!needed) {
            finish(cir, "SKIPPED");
            return;
        }
        // applyTillWork receives no chest list, so containers next to the box position are
        // gathered here for the soil items the till step may use.
        List<BlockPos> chests = WorkContainerService.adjacentContainers(level, data.boxPos());
        boolean acted = trellis
                ? TrellisCropWork.applyTill(level, crop, chests, cropPos)
                : SoilCropWork.applyTill(level, crop, chests, cropPos);
        // A false from applyTill means nothing could be placed, which is reported as WAITING_SEED.
        // For example, soil items missing from the chests give WAITING_SEED, and a successful
        // placement gives PROCESSED.
        finish(cir, acted ? "PROCESSED" : "WAITING_SEED");
    }

    @WrapMethod(method = "needsPlantWork")
    private static boolean kaleidoscope$needsPlantWork(ServerLevel level,
                                                       FarmlandBoxData data,
                                                       BlockPos cropPos,
                                                       Operation<Boolean> original) {
        ResolvedCrop crop = CropContext.current().orElse(null);
        if (crop == null) {
            return original.call(level, data, cropPos);
        }
        // This follows the same order as the till check: trellis first, then custom soil, then the
        // original.
        if (crop.isTrellis()) {
            return TrellisCropWork.needsPlant(level, crop, cropPos);
        }
        if (crop.hasCustomSoil()) {
            return SoilCropWork.needsPlant(level, crop, cropPos);
        }
        return original.call(level, data, cropPos);
    }

    @Inject(method = "applyPlantWork", at = @At("HEAD"), cancellable = true)
    private static void kaleidoscope$applyPlantWork(ServerLevel level,
                                                    FarmlandBoxData data,
                                                    List<BlockPos> chestPositions,
                                                    BlockPos cropPos,
                                                    CallbackInfoReturnable<Object> cir) {
        ResolvedCrop crop = CropContext.current().orElse(null);
        if (crop == null || !crop.usesCustomSoil()) {
            return;
        }
        boolean trellis = crop.isTrellis();
        boolean needed = trellis
                ? TrellisCropWork.needsPlant(level, crop, cropPos)
                : SoilCropWork.needsPlant(level, crop, cropPos);
        if (!needed) {
            finish(cir, "SKIPPED");
            return;
        }
        // Unlike the till step, planting uses the chest list the service passes in.
        boolean acted = trellis
                ? TrellisCropWork.applyPlant(level, crop, chestPositions, cropPos)
                : SoilCropWork.applyPlant(level, crop, chestPositions, cropPos);
        finish(cir, acted ? "PROCESSED" : "WAITING_SEED");
    }

    @WrapMethod(method = "needsHarvestWork")
    private static boolean kaleidoscope$needsHarvestWork(ServerLevel level,
                                                         FarmlandBoxData data,
                                                         BlockPos cropPos,
                                                         Operation<Boolean> original) {
        ResolvedCrop crop = CropContext.current().orElse(null);
        // Trellis readiness comes entirely from TrellisCropWork. Stem crops and ticks with no
        // current crop keep the original check, and every other current crop asks CropHarvest.
        if (crop != null && crop.isTrellis()) {
            return TrellisCropWork.isReadyToHarvest(level, crop, cropPos);
        }
        return crop == null || crop.isStem()
                ? original.call(level, data, cropPos)
                : CropHarvest.isReady(level, crop, cropPos);
    }

    @WrapMethod(method = "harvestBlock")
    private static void kaleidoscope$harvestBlock(ServerLevel level,
                                                  List<BlockPos> chestPositions,
                                                  BlockPos pos,
                                                  BlockState state,
                                                  Operation<Void> original) {
        ResolvedCrop crop = CropContext.current().orElse(null);
        // For trellis crops the block state is not checked. TrellisCropWork decides what to break
        // and collect at the position.
        if (crop != null && crop.isTrellis()) {
            TrellisCropWork.harvest(level, crop, chestPositions, pos);
            return;
        }
        // Stem crops, and states that are not the current crop's own plant, go through the
        // original harvest.
        if (crop == null || crop.isStem() || !crop.isOwnPlant(state)) {
            original.call(level, chestPositions, pos, state);
            return;
        }
        CropHarvest.harvest(level, crop, chestPositions, pos);
    }

    @WrapMethod(method = "needsBonemealWork")
    private static boolean kaleidoscope$needsBonemealWork(ServerLevel level,
                                                          FarmlandBoxData data,
                                                          List<BlockPos> chestPositions,
                                                          BlockPos cropPos,
                                                          Operation<Boolean> original) {
        ResolvedCrop crop = CropContext.current().orElse(null);
        if (crop != null && crop.isTrellis()) {
            // A trellis crop asks for bone meal only when it wants growth and bone meal is
            // actually in the chests. This keeps the service from scheduling work it cannot carry
            // out.
            return TrellisCropWork.needsBonemeal(level, crop, cropPos) && hasBoneMeal(level, chestPositions);
        }
        // A non-stem crop that is already ready to harvest is never given bone meal, so none is
        // spent on grown crops.
        if (crop != null && !crop.isStem() && CropHarvest.isReady(level, crop, cropPos)) {
            return false;
        }
        return original.call(level, data, chestPositions, cropPos);
    }

    @Inject(method = "applyBonemealWork", at = @At("HEAD"), cancellable = true)
    private static void kaleidoscope$applyBonemealWork(ServerLevel level,
                                                       FarmlandBoxData data,
                                                       List<BlockPos> chestPositions,
                                                       BlockPos cropPos,
                                                       CallbackInfoReturnable<Object> cir) {
        ResolvedCrop crop = CropContext.current().orElse(null);
        // Only trellis crops are taken over here. Any other case returns without cancelling and
        // runs the original bone meal work.
        if (crop == null || !crop.isTrellis()) {
            return;
        }
        // Bone meal is consumed before growth is applied, and only when growth is wanted. A failed
        // consume gives SKIPPED with no growth applied.
        if (TrellisCropWork.needsBonemeal(level, crop, cropPos) && consumeBoneMeal(level, chestPositions)) {
            TrellisCropWork.applyBonemeal(level, crop, cropPos);
            finish(cir, "PROCESSED");
        } else {
            finish(cir, "SKIPPED");
        }
    }

    @WrapMethod(method = "hasSeed")
    private static boolean kaleidoscope$hasSeed(ServerLevel level,
                                                List<BlockPos> chestPositions,
                                                FarmCrop crop,
                                                Operation<Boolean> original) {
        ResolvedCrop resolved = CropContext.current().orElse(null);
        if (resolved != null && resolved.isTrellis()) {
            // Trellis crops always pass the original seed check. Their supplies are checked when
            // planting through TrellisCropWork, which reports WAITING_SEED when it cannot act.
            return true;
        }
        return original.call(level, chestPositions, crop);
    }

    /**
     * Cancelling after setting the value skips the original method body. The caller receives the
     * named result in place of the original's own.
     */
    private static void finish(CallbackInfoReturnable<Object> cir, String resultName) {
        cir.setReturnValue(workResult(resultName));
        cir.cancel();
    }

    // The work result enum is looked up by name at runtime.
    private static Object workResult(String name) {
        try {
            Class<?> type = Class.forName("common.cn.kafei.simukraft.farmland.FarmlandWorkResult");
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("NSUK farmland work result " + name, exception);
        }
    }

    private static boolean hasBoneMeal(ServerLevel level, List<BlockPos> chestPositions) {
        return WorkContainerService.hasItem(level, chestPositions, Items.BONE_MEAL);
    }

    private static boolean consumeBoneMeal(ServerLevel level, List<BlockPos> chestPositions) {
        return WorkContainerService.consumeItem(level, chestPositions, Items.BONE_MEAL);
    }

    @WrapMethod(method = "farmerStatusLabel")
    private static String kaleidoscope$farmerStatusLabel(ServerLevel level,
                                                         String translationKey,
                                                         FarmCrop crop,
                                                         Operation<String> original) {
        ResolvedCrop resolved = CropContext.current().orElse(null);
        // The label is returned as component JSON built with the level's registry access, matching
        // the form the original returns.
        if (resolved == null) {
            return original.call(level, translationKey, crop);
        }
        // A crop without custom soil, or a status other than the three supply statuses, keeps the
        // service's key. Its argument becomes the crop's status name instead of the base crop's
        // name.
        if (!resolved.usesCustomSoil() || !isSupplyStatus(translationKey)) {
            return Component.Serializer.toJson(
                    Component.translatable(translationKey, statusName(resolved)),
                    level.registryAccess());
        }
        // The item the status is about comes from TrellisCropWork for the current box and status.
        // An empty box context passes null.
        Item item = TrellisCropWork.statusItemForPhase(level, resolved,
                CropContext.currentBox().orElse(null), translationKey);
        // A null or air item falls back to the crop's status name, so the label always has a name
        // argument.
        Component itemName = item != null && item != Items.AIR
                ? item.getName(new ItemStack(item))
                : statusName(resolved);
        boolean missingSeed = "gui.simukraft.farmland.status.missing_seed".equals(translationKey);
        boolean till = "gui.simukraft.farmland.status.till".equals(translationKey);
        boolean soilItem = item != null && item != Items.AIR && resolved.soilItems().contains(item);
        boolean seedItem = item != null && item != Items.AIR && item == resolved.seed();
        String key;
        // Soil is tested before seed, so an item that is both in soilItems and the seed reads as
        // waiting for soil. For example, missing_seed with a seed item keeps the original key,
        // while missing_seed with any other item becomes trellis.waiting_item. The till status
        // becomes placing_soil. A plant status for a trellis crop whose item is not its seed
        // becomes placing_item.
        if (missingSeed && soilItem) {
            key = "gui.kaleidoscopecropaddons.waiting_soil";
        } else if (missingSeed && seedItem) {
            key = translationKey;
        } else if (missingSeed) {
            key = "gui.kaleidoscopecropaddons.trellis.waiting_item";
        } else if (till) {
            key = "gui.kaleidoscopecropaddons.trellis.placing_soil";
        } else if (resolved.isTrellis() && !seedItem) {
            key = "gui.kaleidoscopecropaddons.trellis.placing_item";
        } else {
            key = translationKey;
        }
        return Component.Serializer.toJson(
                Component.translatable(key, itemName),
                level.registryAccess());
    }

    /**
     * These are the only statuses that describe fetching or placing supplies.
     */
    private static boolean isSupplyStatus(String translationKey) {
        return "gui.simukraft.farmland.status.missing_seed".equals(translationKey)
                || "gui.simukraft.farmland.status.till".equals(translationKey)
                || "gui.simukraft.farmland.status.plant".equals(translationKey);
    }

    /**
     * When the status key has no translation, the fallback is the seed's translated name, resolved
     * to a plain string at the moment the label is built.
     */
    private static Component statusName(ResolvedCrop crop) {
        return Component.translatableWithFallback(
                crop.statusTranslationKey(),
                Component.translatable(crop.seedTranslationKey()).getString());
    }
}
