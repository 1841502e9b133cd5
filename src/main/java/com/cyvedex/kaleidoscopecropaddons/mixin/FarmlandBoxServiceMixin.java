/*
 * Wraps simukraft's crop selection. For an existing box, a selectable catalogue id that is not
 * bridged is stored on the box data as WHEAT plus the addon id, and simukraft's own selection is
 * skipped. Every other id clears the addon id and goes on to simukraft unchanged.
 */
package com.cyvedex.kaleidoscopecropaddons.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.cyvedex.kaleidoscopecropaddons.compat.DelightAddonBridge;
import com.cyvedex.kaleidoscopecropaddons.crop.CropCatalog;
import com.cyvedex.kaleidoscopecropaddons.nsuk.FarmlandBoxDataExt;

import common.cn.kafei.simukraft.farmland.FarmCrop;
import common.cn.kafei.simukraft.farmland.FarmlandBoxData;
import common.cn.kafei.simukraft.farmland.FarmlandBoxService;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(value = FarmlandBoxService.class, remap = false)
public abstract class FarmlandBoxServiceMixin {
    /**
     * A selectable, non-bridged catalogue id makes the box an addon box, by the same rule as
     * FarmlandBoxDataMixin's fromTag. Any other id clears the addon id and is simukraft's to handle.
     */
    @WrapMethod(method = "selectCrop")
    private static void kaleidoscope$selectAddonCrop(ServerLevel level, BlockPos boxPos, String cropId,
                                                     Operation<Void> original) {
        FarmlandBoxData data = FarmlandBoxService.get(boxPos);
        // With no box at that position, the call passes straight through and no addon id is
        // touched.
        if (data == null) {
            original.call(level, boxPos, cropId);
            return;
        }
        if (CropCatalog.isSelectable(cropId) && !DelightAddonBridge.isBridgedCrop(cropId)) {
            // The original is not called on this path, so simukraft never handles the addon id
            // itself.
            data.setCrop(FarmCrop.WHEAT);
            ((FarmlandBoxDataExt) data).kaleidoscope$setAddonCropId(cropId);
            return;
        }
        ((FarmlandBoxDataExt) data).kaleidoscope$setAddonCropId("");
        original.call(level, boxPos, cropId);
    }
}
