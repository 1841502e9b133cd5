/*
 * Routes the client's farmland crop-selection opening to DelightCropSelectScreen, which receives
 * the server's open-response packet.
 */
package com.cyvedex.kaleidoscopecropaddons.mixin.client;

import client.cn.kafei.simukraft.client.farmland.FarmlandCropScreen;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.cyvedex.kaleidoscopecropaddons.client.DelightCropSelectScreen;

import common.cn.kafei.simukraft.network.farmland.FarmlandBoxOpenResponsePacket;

import org.spongepowered.asm.mixin.Mixin;

/**
 * (CLIENT) Replace simukraft's {@code FarmlandCropScreen.open(...)} with our grouped
 * crop-select screen. The original opener is never called.
 */
@Mixin(value = FarmlandCropScreen.class, remap = false)
public abstract class FarmlandCropScreenMixin {

    /**
     * WrapMethod wraps the whole static open method, so callers of FarmlandCropScreen.open run
     * this body instead, and the unused Operation means the stock screen is not shown.
     */
    @WrapMethod(method = "open")
    private static void kaleidoscope$openGroupedCropScreen(
            final FarmlandBoxOpenResponsePacket packet,
            final Operation<Void> original
    ) {
        // The packet is passed through unchanged, so the grouped screen reads the same box data
        // the stock screen would.
        DelightCropSelectScreen.open(packet);
    }
}
