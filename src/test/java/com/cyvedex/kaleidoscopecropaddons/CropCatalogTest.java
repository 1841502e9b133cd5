/*
 * Checks the crop catalogue: which crops are grouped as selectable per source, what resolve
 * returns for JSON-listed, unregistered and discovered crops, and how display names fall back.
 * Every test shares the config written by the single TestHost.start call. Any test that flips a
 * toggle or discovery at runtime sets it back before it ends, because the other tests read the
 * same static state.
 */
package com.cyvedex.kaleidoscopecropaddons;

import static org.junit.jupiter.api.Assertions.*;

import com.cyvedex.kaleidoscopecropaddons.config.*;
import com.cyvedex.kaleidoscopecropaddons.crop.*;

import java.util.*;

import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;

import org.junit.jupiter.api.*;

/** Orchard switched off, tomato disabled, discovery on; the Sculk mod is not installed. */
class CropCatalogTest {
    @BeforeAll
    static void start() {
        // The second argument names a mod the game starts without.
        TestHost.start("enableKaleidoscopeOrchard = false\ndisabledCrops = [\"KC_Tomato\"]\nautoDiscovery = true\n",
                "kaleidoscope_sculk");
    }

    @Test
    void catalogueListsTheRegisteredJsonCropsBySource() {
        Map<String, List<ResolvedCrop>> groups = CropCatalog.selectableBySource();
        // kc_tomato is left out of the cookery list because disabledCrops names it. The expected
        // lists also fix the order of the entries within each source.
        assertEquals(List.of("kc_chili", "kc_lettuce"), groups.get("kaleidoscope_cookery").stream().map(ResolvedCrop::id).toList());
        assertEquals(List.of("kg_canola", "kg_onion", "kg_sweet_potato", "kg_houttuynia"),
                groups.get("kaleidoscope_grilling").stream().map(ResolvedCrop::id).toList());
        // resolve also returns crop details: the soil item, a trellis crop's support block and
        // fruit item, and the soil items in their listed order, here soul sand and then soul soil.
        ResolvedCrop mint = CropCatalog.resolve("ke_ender_mint").orElseThrow();
        assertEquals(CropOrigin.JSON, mint.origin());
        assertEquals(Items.END_STONE, mint.soilItem());
        ResolvedCrop grape = CropCatalog.resolve("kt_grape").orElseThrow();
        assertTrue(grape.isTrellis());
        assertEquals(TestHost.block("kaleidoscope_tavern:trellis"), grape.supportBlock());
        assertEquals(TestHost.item("kaleidoscope_tavern:green_grape"), grape.fruitItem());
        assertEquals(List.of(Items.SOUL_SAND, Items.SOUL_SOIL), CropCatalog.resolve("kn_soul_pepper").orElseThrow().soilItems());
    }

    @Test
    void sourceTogglesAndDisabledCropsHideCrops() {
        assertFalse(CropCatalog.isSelectable("ko_strawberry"));
        assertFalse(CropCatalog.selectableBySource().containsKey("kaleidoscope_orchard"));
        assertFalse(CropCatalog.isSelectable("kc_tomato"), "disabledCrops matches ignoring case");
        // Index 0 of sourceToggles is taken to be the cookery toggle. The toggle is switched back
        // on so that later tests still see chili.
        DelightCropConfig.SourceToggle cookery = DelightCropConfig.sourceToggles().get(0);
        cookery.setEnabled(false);
        assertFalse(CropCatalog.isSelectable("kc_chili"));
        cookery.setEnabled(true);
        assertTrue(CropCatalog.isSelectable("kc_chili"));
    }

    @Test
    void cropWhoseBlocksAreNotRegisteredIsMissingAndNeverSelectable() {
        // The crop still resolves, but isMissing marks that its blocks are not registered. It is
        // never selectable, and its source gets no group at all.
        ResolvedCrop echo = CropCatalog.resolve("ks_echo_crop").orElseThrow();
        assertTrue(echo.isMissing());
        assertFalse(CropCatalog.isSelectable("ks_echo_crop"));
        assertFalse(CropCatalog.selectableBySource().containsKey("kaleidoscope_sculk"));
    }

    @Test
    void autoDiscoveryAddsUnlistedCropBlockSeedsOfLoadedMods() {
        // Discovered crops are keyed by the seed item's registry id. Vanilla crop blocks resolve
        // to nothing, and crops that a JSON entry already lists are not added a second time.
        ResolvedCrop cabbage = CropCatalog.resolve("nsukdelightcropaddons:cabbage_seeds").orElseThrow();
        assertEquals(CropOrigin.DISCOVERY, cabbage.origin());
        assertTrue(CropCatalog.isSelectable(cabbage.id()));
        assertTrue(CropCatalog.resolveByBlock(Blocks.WHEAT.defaultBlockState()).isEmpty(), "vanilla crops stay simukraft's");
        assertEquals(List.of("kc_chili", "kc_lettuce"), CropCatalog.selectableBySource().get("kaleidoscope_cookery")
                .stream().map(ResolvedCrop::id).toList(), "listed crops are not discovered again");
        // Once discovery is off, the discovered crop no longer resolves at all. Discovery is then
        // turned back on for the other tests.
        DelightCropConfig.setAutoDiscovery(false);
        assertTrue(CropCatalog.resolve(cabbage.id()).isEmpty());
        DelightCropConfig.setAutoDiscovery(true);
    }

    @Test
    void displayNamesFallBackFromCatalogueToBridgeToBaseCropToTheId() {
        // Each line checks one step of the fallback: the catalogue name, the bridge name for
        // fd_cabbage, the base crop name, and finally the raw id when nothing matches.
        assertEquals("Chili", CropDisplayNames.of("kc_chili").getString());
        assertEquals("Cabbage Seeds", CropDisplayNames.of("nsukdelightcropaddons:cabbage_seeds").getString());
        assertEquals("Cabbage Seeds", CropDisplayNames.of("fd_cabbage").getString());
        assertEquals("Wheat", CropDisplayNames.of("wheat").getString());
        assertEquals("no_such_crop", CropDisplayNames.of("no_such_crop").getString());
    }
}
