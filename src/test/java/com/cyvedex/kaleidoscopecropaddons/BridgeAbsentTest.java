package com.cyvedex.kaleidoscopecropaddons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import client.cn.kafei.simukraft.client.farmland.FarmlandCropScreen;

import com.cyvedex.kaleidoscopecropaddons.compat.DelightAddonBridge;
import com.cyvedex.kaleidoscopecropaddons.crop.CropDisplayNames;

import common.cn.kafei.simukraft.network.farmland.FarmlandBoxOpenResponsePacket;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BridgeAbsentTest {
    @BeforeAll
    static void start() {
        TestHost.start("", "nsukdelightcropaddons");
    }

    @Test
    void withoutTheAddonNothingIsMergedAndNothingFails() {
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
