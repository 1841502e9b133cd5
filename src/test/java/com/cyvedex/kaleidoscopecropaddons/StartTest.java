/*
 * Checks startup with auto discovery on and the End source off: the mod is loaded, its config is
 * read, and simukraft's crop screen is replaced with the addon's select screen. It also checks
 * that the bridge reports nothing and that the screen still works when nothing is merged.
 */
package com.cyvedex.kaleidoscopecropaddons;

import static org.junit.jupiter.api.Assertions.*;

import client.cn.kafei.simukraft.client.farmland.*;

import com.cyvedex.kaleidoscopecropaddons.client.*;
import com.cyvedex.kaleidoscopecropaddons.compat.*;
import com.cyvedex.kaleidoscopecropaddons.config.*;
import com.cyvedex.kaleidoscopecropaddons.crop.*;
import com.cyvedex.kaleidoscopecropaddons.nsuk.*;

import common.cn.kafei.simukraft.farmland.*;
import common.cn.kafei.simukraft.network.farmland.*;

import java.util.*;

import net.minecraft.client.*;
import net.minecraft.client.gui.*;
import net.neoforged.fml.*;

import org.junit.jupiter.api.*;

/** Started without the nsukdelightcropaddons addon. */
class StartTest {
    @BeforeAll
    static void start() {
        // The second argument keeps the bridged addon mod from loading.
        TestHost.start("autoDiscovery = true\nenableKaleidoscopeEnd = false\n", "nsukdelightcropaddons");
    }

    @Test
    void startLoadsTheModWithItsMixinsAppliedAndItsConfigRead() {
        assertTrue(ModList.get().isLoaded(KaleidoscopeCropAddons.MOD_ID));
        assertTrue(DelightCropConfig.configReady());
        assertTrue(DelightCropConfig.autoDiscovery());
        assertFalse(DelightCropConfig.isSourceEnabled("kaleidoscope_end"));
        // A common mixin and a client mixin have both reached simukraft's classes.
        assertInstanceOf(FarmlandBoxDataExt.class, new FarmlandBoxData(TestHost.BOX, TestHost.PLOT));
        // Opening simukraft's crop screen from a response packet must put the addon's select
        // screen on the client instead.
        FarmlandCropScreen.open(new FarmlandBoxOpenResponsePacket(TestHost.BOX, "wheat", ""));
        assertInstanceOf(DelightCropSelectScreen.class, Minecraft.getInstance().screen);
    }

    @Test
    void withoutTheAddonNothingIsMergedAndNothingFails() {
        // With the addon absent, the bridge has no groups and does not know fd_cabbage, so that
        // id's display name falls back to itself. The screen still draws the Cookery group but has
        // no Farmer's Delight heading.
        assertFalse(DelightAddonBridge.isPresent());
        assertTrue(DelightAddonBridge.groupedBySource().isEmpty());
        assertFalse(DelightAddonBridge.isBridgedCrop("fd_cabbage"));
        assertEquals("fd_cabbage", CropDisplayNames.of("fd_cabbage").getString());
        FarmlandCropScreen.open(new FarmlandBoxOpenResponsePacket(TestHost.BOX, "wheat", ""));
        GuiGraphics graphics = new GuiGraphics();
        Minecraft.getInstance().screen.render(graphics, 0, 0, 0);
        List<String> shown = graphics.drawn();
        assertTrue(shown.contains("Kaleidoscope Cookery"));
        assertFalse(shown.contains("Farmer's Delight"));
    }
}
