/*
 * Tests how a farmland box gets an addon crop, both through the crop choice screen and through the
 * server-side selectCrop rule, and how that choice survives saving and loading. Each test builds a
 * fresh ServerLevel and a 5x5 dirt farm around TestHost.BOX, and sets a Player on the Minecraft
 * instance. The helpers drive the GUI the way a player would: openChoice opens the box screen from
 * an open packet and presses "Choose crop", press fires the first child widget whose label matches
 * exactly, and shown renders the current screen and returns the strings it drew. addonId reads the
 * addon crop id through the FarmlandBoxDataExt interface.
 */
package com.cyvedex.kaleidoscopecropaddons;

import static org.junit.jupiter.api.Assertions.*;

import client.cn.kafei.simukraft.client.farmland.*;

import com.cyvedex.kaleidoscopecropaddons.client.*;
import com.cyvedex.kaleidoscopecropaddons.nsuk.*;

import common.cn.kafei.simukraft.farmland.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.function.*;

import net.minecraft.client.*;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.*;
import net.minecraft.client.gui.screens.*;
import net.minecraft.nbt.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.block.*;
import net.neoforged.fml.loading.*;

import org.junit.jupiter.api.*;

class BoxChoiceTest {
    private ServerLevel level;
    private FarmlandBoxData box;

    /**
     * Runs once for the class with an empty TOML, so every config value keeps its default.
     */
    @BeforeAll
    static void start() {
        TestHost.start("");
    }

    @BeforeEach
    void farm() {
        level = new ServerLevel();
        box = TestHost.farm(level, Blocks.DIRT);
        // The screens run on the client side and read Minecraft.getInstance(), so each test gives
        // that instance a player in the new level.
        Minecraft.getInstance().player = new Player(level);
    }

    private static List<String> shown() {
        GuiGraphics graphics = new GuiGraphics();
        Minecraft.getInstance().screen.render(graphics, 0, 0, 0);
        return graphics.drawn();
    }

    /**
     * Throws AssertionError when no child has the exact label. theWheelScrolls relies on this to
     * show that a row scrolled above the top is no longer among the screen's children.
     */
    private static void press(String label) {
        Minecraft.getInstance().screen.children().stream()
                .filter(button -> button.getMessage().getString().equals(label))
                .findFirst().orElseThrow(() -> new AssertionError("no button " + label)).onPress();
    }

    private static String addonId(FarmlandBoxData data) {
        return ((FarmlandBoxDataExt) data).kaleidoscope$getAddonCropId();
    }

    private static void openChoice() {
        FarmlandBoxScreenOpener.open(FarmlandBoxService.openPacket(TestHost.BOX));
        press("Choose crop");
    }

    @Test
    void choiceScreenGroupsTheCropsAndAClickChoosesForTheBox() {
        openChoice();
        assertInstanceOf(DelightCropSelectScreen.class, Minecraft.getInstance().screen);
        List<String> shown = shown();
        // Source headings are drawn as plain strings and crop entries in brackets, so the list
        // proves both the groups and their crops were rendered.
        assertTrue(shown.containsAll(List.of("Simukraft", "Kaleidoscope Cookery", "Kaleidoscope Tavern", "Farmer's Delight",
                "My Nether's Delight", "[Tomato]", "[item tomato_seed]", "[Cabbage Seeds]")), shown.toString());
        // The indexOf comparisons fix the order of the groups: Simukraft first, then Kaleidoscope
        // Cookery, then Farmer's Delight.
        assertTrue(shown.indexOf("Simukraft") < shown.indexOf("Kaleidoscope Cookery")
                && shown.indexOf("Kaleidoscope Cookery") < shown.indexOf("Farmer's Delight"));

        // Picking an addon crop closes the screen. The box's base crop stays WHEAT and only the
        // addon id carries kc_tomato.
        press("Tomato");
        assertEquals(null, Minecraft.getInstance().screen);
        assertEquals(FarmCrop.WHEAT, box.crop());
        assertEquals("kc_tomato", addonId(box));
        // Reopening the box screen must show the addon crop's display name, not the base wheat.
        FarmlandBoxScreenOpener.open(FarmlandBoxService.openPacket(TestHost.BOX));
        assertTrue(shown().contains("crop: Tomato"));

        openChoice();
        // Choosing a base crop clears the addon id back to "".
        press("Wheat");
        assertEquals("", addonId(box));
    }

    @Test
    void switchingASourceInTheScreenUpdatesTheGroupsAndTheConfigFile() throws IOException {
        openChoice();
        // A toggle's label shows its current state, so pressing "...: on" turns the source off.
        // That press must write the flag to the common config file and drop the heading and its
        // crops from the list; pressing "...: off" brings them back.
        press("Kaleidoscope Cookery: on");
        assertTrue(Files.readString(FMLLoader.getGamePath().resolve("config/kaleidoscopecropaddons-common.toml"))
                .contains("enableKaleidoscopeCookery = false"));
        assertFalse(shown().contains("Kaleidoscope Cookery"));
        assertFalse(shown().contains("[Tomato]"));
        press("Kaleidoscope Cookery: off");
        assertTrue(shown().contains("[Tomato]"));

        // With auto discovery on, the discovered mod's group appears under its mod id; turning
        // discovery off hides it again.
        press("Auto discovery: off");
        assertTrue(shown().contains("nsukdelightcropaddons"));
        press("Auto discovery: on");
        assertFalse(shown().contains("nsukdelightcropaddons"));
    }

    @Test
    void theWheelScrollsTheRowsAndRowsAboveTheTopTakeNoClick() {
        openChoice();
        Screen screen = Minecraft.getInstance().screen;
        // Eleven downward wheel steps leave "Simukraft" as the second drawn string, and the Auto
        // discovery toggle has scrolled above the top. One step back up brings it back into reach,
        // and the three presses after that still work.
        for (int i = 0; i < 11; i++) screen.mouseScrolled(0, 0, 0, -1);
        assertEquals("Simukraft", shown().get(1));
        assertThrows(AssertionError.class, () -> press("Auto discovery: off"));
        screen.mouseScrolled(0, 0, 0, 1);
        press("Auto discovery: off");
        press("Auto discovery: on");
        press("Tomato");
        assertEquals("kc_tomato", addonId(box));
    }

    @Test
    void boxKeepsItsAddonCropThroughSaveAndLoad() {
        // The choice goes through the server path, then through a full saveAll/loadAll round trip,
        // and is then read from the box that loadAll rebuilt.
        FarmlandBoxService.selectCrop(level, TestHost.BOX, "kc_tomato");
        FarmlandBoxService.loadAll(FarmlandBoxService.saveAll());
        FarmlandBoxData loaded = FarmlandBoxService.get(TestHost.BOX);
        assertEquals("kc_tomato", addonId(loaded));
        assertEquals(FarmCrop.WHEAT, loaded.crop());
        FarmlandBoxScreenOpener.open(FarmlandBoxService.openPacket(TestHost.BOX));
        assertTrue(shown().contains("crop: Tomato"));
    }

    @Test
    void loadReadsTheLegacyKeyAndLeavesBlankUnselectableOrBridgedIdsToSimukraft() {
        // The box is saved with PUMPKIN and then given an "AddonCrop" entry. fromTag must read
        // that key as the addon id and set the base crop to WHEAT.
        box.setCrop(FarmCrop.PUMPKIN);
        CompoundTag legacy = box.toTag();
        legacy.putString("AddonCrop", "kc_tomato");
        FarmlandBoxData restored = FarmlandBoxData.fromTag(legacy);
        assertEquals("kc_tomato", addonId(restored));
        assertEquals(FarmCrop.WHEAT, restored.crop());

        // Blank, unknown and bridged ids under the current key all leave the addon id empty and
        // the saved PUMPKIN untouched. The third assertEquals argument names the id that failed.
        for (String id : List.of("", "no_such_crop", "fd_cabbage")) {
            CompoundTag tag = box.toTag();
            tag.putString("KaleidoscopeAddonCrop", id);
            FarmlandBoxData read = FarmlandBoxData.fromTag(tag);
            assertEquals("", addonId(read), id);
            assertEquals(FarmCrop.PUMPKIN, read.crop(), id);
        }
    }

    @Test
    void restoreIdPrefersTheStoredIdThenANonBaseCropValue() {
        // A base id is one that FarmCrop.fromId knows. For example, ("kc_tomato", "") has a blank
        // stored id and a crop that is not a base id, so it gives kc_tomato; ("wheat", "") gives
        // "" because wheat is a base id; ("", " ") gives "" because both values are blank.
        Predicate<String> base = id -> FarmCrop.fromId(id) != null;
        assertEquals("kc_tomato", AddonCropPersistence.restoreId("wheat", "kc_tomato", base));
        assertEquals("kg_onion", AddonCropPersistence.restoreId("kc_tomato", "kg_onion", base));
        assertEquals("kc_tomato", AddonCropPersistence.restoreId("kc_tomato", "", base));
        assertEquals("kc_tomato", AddonCropPersistence.restoreId("kc_tomato", null, base));
        assertEquals("", AddonCropPersistence.restoreId("wheat", "", base));
        assertEquals("", AddonCropPersistence.restoreId("", " ", base));
    }

    @Test
    void serverChoiceRuleForBaseBridgedAndUnknownIds() {
        // A base id replaces the addon crop: the box takes PUMPKIN and its addon id is cleared.
        // Each loop pass selects kc_tomato first, so the other id has to clear an addon id that is
        // really set, and the base crop stays WHEAT.
        FarmlandBoxService.selectCrop(level, TestHost.BOX, "kc_tomato");
        FarmlandBoxService.selectCrop(level, TestHost.BOX, "pumpkin");
        assertEquals(FarmCrop.PUMPKIN, box.crop());
        assertEquals("", addonId(box));
        for (String other : List.of("fd_cabbage", "no_such_crop")) {
            FarmlandBoxService.selectCrop(level, TestHost.BOX, "kc_tomato");
            FarmlandBoxService.selectCrop(level, TestHost.BOX, other);
            assertEquals("", addonId(box), other);
            assertEquals(FarmCrop.WHEAT, box.crop(), other);
        }
    }
}
