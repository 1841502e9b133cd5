package com.cyvedex.kaleidoscopecropaddons;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import client.cn.kafei.simukraft.client.farmland.FarmlandCropScreen;

import com.cyvedex.kaleidoscopecropaddons.client.DelightCropSelectScreen;
import com.cyvedex.kaleidoscopecropaddons.config.DelightCropConfig;
import com.cyvedex.kaleidoscopecropaddons.nsuk.FarmlandBoxDataExt;

import common.cn.kafei.simukraft.farmland.FarmlandBoxData;
import common.cn.kafei.simukraft.network.farmland.FarmlandBoxOpenResponsePacket;

import net.minecraft.client.Minecraft;
import net.neoforged.fml.ModList;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class StartTest {
    @BeforeAll
    static void start() {
        TestHost.start("autoDiscovery = true\nenableKaleidoscopeEnd = false\n");
    }

    @Test
    void startLoadsTheModWithItsMixinsAppliedAndItsConfigRead() {
        assertTrue(ModList.get().isLoaded(KaleidoscopeCropAddons.MOD_ID));
        assertTrue(DelightCropConfig.configReady());
        assertTrue(DelightCropConfig.autoDiscovery());
        assertFalse(DelightCropConfig.isSourceEnabled("kaleidoscope_end"));
        // A common mixin and a client mixin have both reached simukraft's classes.
        assertInstanceOf(FarmlandBoxDataExt.class, new FarmlandBoxData(TestHost.BOX, TestHost.PLOT));
        FarmlandCropScreen.open(new FarmlandBoxOpenResponsePacket(TestHost.BOX, "wheat", ""));
        assertInstanceOf(DelightCropSelectScreen.class, Minecraft.getInstance().screen);
    }
}
