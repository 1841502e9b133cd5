package com.cyvedex.kaleidoscopecropaddons.mixin.client;

import client.cn.kafei.simukraft.client.farmland.FarmlandBoxScreenOpener;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.cyvedex.kaleidoscopecropaddons.crop.CropDisplayNames;

import common.cn.kafei.simukraft.network.farmland.FarmlandBoxOpenResponsePacket;

import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;

/**
 * (CLIENT) Patch the farmland-box crop header to show the crop's display name
 * via {@link CropDisplayNames}.
 *
 * <h3>Strategy</h3>
 * Wrap {@code cropLine(packet)} and replace its return with
 * {@code Component.translatable("gui.simukraft.farmland_box.crop_line", displayName)}.
 * The original method is never called.
 */
@Mixin(value = FarmlandBoxScreenOpener.class, remap = false)
public abstract class FarmlandBoxScreenOpenerMixin {

    /**
     * Because original is never called, simukraft's own header logic is skipped entirely and the
     * text comes only from this key and CropDisplayNames.
     */
    @WrapMethod(method = "cropLine")
    private static Component kaleidoscope$cropLine(
            final FarmlandBoxOpenResponsePacket packet,
            final Operation<Component> original
    ) {
        // The resolved display name is passed as the key's only format argument.
        return Component.translatable("gui.simukraft.farmland_box.crop_line", CropDisplayNames.of(packet.cropId()));
    }
}
