package com.cyvedex.kaleidoscopecropaddons;

import com.cyvedex.kaleidoscopecropaddons.config.DelightCropConfig;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Mod entry point. The mixins do the farming work; the mod itself only registers its config.
 */
@Mod(KaleidoscopeCropAddons.MOD_ID)
public final class KaleidoscopeCropAddons {
    public static final String MOD_ID = "kaleidoscopecropaddons";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public KaleidoscopeCropAddons(ModContainer container) {
        container.registerConfig(ModConfig.Type.COMMON, DelightCropConfig.SPEC);
    }
}
