/*
 * While a trellis crop is current in CropContext, the point a farmer works from for a crop
 * position comes from TrellisCropWork.standAnchor. Any other crop, or no current crop, uses the
 * original geometry.
 */
package com.cyvedex.kaleidoscopecropaddons.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.cyvedex.kaleidoscopecropaddons.crop.CropContext;
import com.cyvedex.kaleidoscopecropaddons.crop.ResolvedCrop;
import com.cyvedex.kaleidoscopecropaddons.crop.TrellisCropWork;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(targets = "common.cn.kafei.simukraft.farmland.FarmlandWorkGeometry", remap = false)
public abstract class FarmlandWorkGeometryMixin {
    @WrapMethod(method = "workAnchorFor")
    private static Vec3 kaleidoscope$trellisStandAnchor(ServerLevel level,
                                                        BlockPos boxPos,
                                                        BlockPos cropPos,
                                                        Operation<Vec3> original) {
        ResolvedCrop crop = CropContext.current().orElse(null);
        if (crop != null && crop.isTrellis()) {
            Vec3 anchor = TrellisCropWork.standAnchor(level, cropPos);
            // A null anchor from TrellisCropWork falls through to the original anchor, so a worker
            // always gets a position.
            if (anchor != null) {
                return anchor;
            }
        }
        return original.call(level, boxPos, cropPos);
    }
}
