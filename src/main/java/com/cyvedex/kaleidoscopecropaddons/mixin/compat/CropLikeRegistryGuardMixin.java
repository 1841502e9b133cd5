package com.cyvedex.kaleidoscopecropaddons.mixin.compat;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.cyvedex.kaleidoscopecropaddons.KaleidoscopeCropAddons;
import com.cyvedex.kaleidoscopecropaddons.compat.RightClickHarvestCompat;

import dev.ftb.mods.ftbultimine.crops.CropLikeRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Prevent ultimine's single-crop harvesting check from ever returning
 * true for an addon-owned crop; everything else is delegated to the original.
 */
@Mixin(value = CropLikeRegistry.class, remap = false)
public abstract class CropLikeRegistryGuardMixin {

    /**
     * Falls through to the original only when the target is NOT one of our
     * addon crops.
     */
    @WrapMethod(method = "checkForSingleCropHarvesting(Lnet/minecraft/world/entity/player/Player;Lnet/minecraft/core/BlockPos;)Z", remap = false)
    private static boolean kaleidoscope$vetoSingleCropHarvest(
        final Player player,
        final BlockPos pos,
        final Operation<Boolean> original
    ) {
        final boolean addon = RightClickHarvestCompat.isAddonCropAt(player, pos);
        // Guarded so the argument array and ternary are only built when debug logging is on, since
        // this runs on every ultimine single-crop check.
        if (KaleidoscopeCropAddons.LOGGER.isDebugEnabled()) {
            KaleidoscopeCropAddons.LOGGER.debug("[ultimine] checkForSingleCropHarvesting pos={} addonCrop={} -> {}",
                pos, addon, addon ? "VETO(false)" : "delegate(original)");
        }
        // Returning false without calling original means ultimine never treats an addon crop as
        // single-crop harvestable.
        if (addon) return false;
        // Non-addon positions get ultimine's original result unchanged.
        return original.call(player, pos);
    }
}
