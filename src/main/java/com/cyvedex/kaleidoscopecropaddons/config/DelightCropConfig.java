/*
 * Builds a NeoForge config spec with one boolean toggle per crop source mod, an auto-discovery
 * flag and a list of disabled crop ids. It exposes static accessors that read those values through
 * configReady and flag. When the spec is not loaded yet, or a read throws, each reader returns a
 * fixed default instead of failing. Source toggles return true, auto-discovery returns false, and
 * a crop id returns enabled. SourceToggle wraps the same BooleanValue objects so callers can list,
 * read and change the per-source switches, and each change is saved straight away.
 */
package com.cyvedex.kaleidoscopecropaddons.config;

import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Farmland-box config spec. Every define must run before SPEC is built below, because static
 * fields initialise top to bottom and later defines would be left out of the spec.
 */
public final class DelightCropConfig {
    /**
     * The single builder shared by every define below; SPEC consumes it once all of them have run.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    private static final ModConfigSpec.BooleanValue ENABLE_COOKERY = BUILDER
            .comment("Allow Kaleidoscope Cookery farmland crops (tomato, chili, lettuce) in the NSUK farmland box.")
            .define("enableKaleidoscopeCookery", true);
    private static final ModConfigSpec.BooleanValue ENABLE_CHINESE_FOOD = BUILDER
            .comment("Allow Kaleidoscope Chinese Food farmland crops (eggplant) in the NSUK farmland box.")
            .define("enableKaleidoscopeChineseFood", true);
    private static final ModConfigSpec.BooleanValue ENABLE_GRILLING = BUILDER
            .comment("Allow Kaleidoscope Grilling farmland crops (canola, onion, sweet potato, houttuynia) in the NSUK farmland box.")
            .define("enableKaleidoscopeGrilling", true);
    private static final ModConfigSpec.BooleanValue ENABLE_DIM_WINE = BUILDER
            .comment("Allow Kaleidoscope Dimensions Wine farmland crops (hop) in the NSUK farmland box.")
            .define("enableKaleidoscopeDimWine", true);
    private static final ModConfigSpec.BooleanValue ENABLE_TWILIGHT = BUILDER
            .comment("Allow Kaleidoscope Twilight farmland crops (fern) in the NSUK farmland box.")
            .define("enableKaleidoscopeTwilight", true);
    private static final ModConfigSpec.BooleanValue ENABLE_ORCHARD = BUILDER
            .comment("Allow Kaleidoscope Orchard farmland crops (strawberry) in the NSUK farmland box.")
            .define("enableKaleidoscopeOrchard", true);
    private static final ModConfigSpec.BooleanValue ENABLE_TAVERN = BUILDER
            .comment("Allow Kaleidoscope Tavern grapes (grape, ice grape, gold grape) in the NSUK farmland box.")
            .define("enableKaleidoscopeTavern", true);
    private static final ModConfigSpec.BooleanValue ENABLE_END = BUILDER
            .comment("Allow Kaleidoscope End crops (ender mint, grows on end stone) in the NSUK farmland box.")
            .define("enableKaleidoscopeEnd", true);
    private static final ModConfigSpec.BooleanValue ENABLE_NETHER = BUILDER
            .comment("Allow Kaleidoscope Nether crops (soul pepper, poisonous fruit, grow on soul sand/soil) in the NSUK farmland box.")
            .define("enableKaleidoscopeNether", true);
    private static final ModConfigSpec.BooleanValue ENABLE_SCULK = BUILDER
            .comment("Allow Kaleidoscope Sculk crops (echo crop, grows on sculk catalyst) in the NSUK farmland box.")
            .define("enableKaleidoscopeSculk", true);
    /**
     * Defaults to false, unlike the source toggles, and autoDiscovery() also falls back to false
     * before loading.
     */
    private static final ModConfigSpec.BooleanValue AUTO_DISCOVERY = BUILDER
            .comment("Scan loaded mods for CropBlock seeds that were not listed in JSON.")
            .define("autoDiscovery", false);
    /**
     * Each element must pass isString, and "" is the default for a newly added element;
     * isCropEnabled compares entries without regard to case.
     */
    private static final ModConfigSpec.ConfigValue<List<? extends String>> DISABLED_CROPS = BUILDER
            .comment("Catalog ids to hide, for example kc_tomato or kg_onion.")
            .defineListAllowEmpty("disabledCrops", List.of(), () -> "", DelightCropConfig::isString);
    public static final ModConfigSpec SPEC = BUILDER.build();

    private DelightCropConfig() {
    }

    /**
     * Any RuntimeException from isLoaded counts as not loaded, so readers that run before the
     * config is registered get their fallback instead of an exception.
     */
    public static boolean configReady() {
        try {
            return SPEC.isLoaded();
        } catch (RuntimeException exception) {
            return false;
        }
    }

    public static boolean autoDiscovery() {
        return flag(AUTO_DISCOVERY, false);
    }

    /**
     * Null or blank ids are rejected, and each known mod id maps to its toggle with fallback true.
     * Any other id, including "custom", is always enabled. For example, "kaleidoscope_end" read
     * before the config loads returns true.
     */
    public static boolean isSourceEnabled(String modId) {
        if (modId == null || modId.isBlank()) {
            return false;
        }
        return switch (modId) {
            case "kaleidoscope_cookery" -> flag(ENABLE_COOKERY, true);
            case "kaleidoscope_chinesefood" -> flag(ENABLE_CHINESE_FOOD, true);
            case "kaleidoscope_grilling" -> flag(ENABLE_GRILLING, true);
            case "kaleidoscope_dim_wine" -> flag(ENABLE_DIM_WINE, true);
            case "kaleidoscope_twilight" -> flag(ENABLE_TWILIGHT, true);
            case "kaleidoscope_orchard" -> flag(ENABLE_ORCHARD, true);
            case "kaleidoscope_tavern" -> flag(ENABLE_TAVERN, true);
            case "kaleidoscope_end" -> flag(ENABLE_END, true);
            case "kaleidoscope_nether" -> flag(ENABLE_NETHER, true);
            case "kaleidoscope_sculk" -> flag(ENABLE_SCULK, true);
            case "custom" -> true;
            default -> true;
        };
    }

    /**
     * Lists the same ten ids as the switch in isSourceEnabled, in the same order, so a new source
     * has to be added in both places.
     */
    public static List<SourceToggle> sourceToggles() {
        return List.of(
                new SourceToggle("kaleidoscope_cookery", ENABLE_COOKERY),
                new SourceToggle("kaleidoscope_chinesefood", ENABLE_CHINESE_FOOD),
                new SourceToggle("kaleidoscope_grilling", ENABLE_GRILLING),
                new SourceToggle("kaleidoscope_dim_wine", ENABLE_DIM_WINE),
                new SourceToggle("kaleidoscope_twilight", ENABLE_TWILIGHT),
                new SourceToggle("kaleidoscope_orchard", ENABLE_ORCHARD),
                new SourceToggle("kaleidoscope_tavern", ENABLE_TAVERN),
                new SourceToggle("kaleidoscope_end", ENABLE_END),
                new SourceToggle("kaleidoscope_nether", ENABLE_NETHER),
                new SourceToggle("kaleidoscope_sculk", ENABLE_SCULK)
        );
    }

    /**
     * Writes the value and then saves it, so the change reaches the config file at once rather
     * than only in memory.
     */
    public static void setAutoDiscovery(boolean value) {
        AUTO_DISCOVERY.set(value);
        AUTO_DISCOVERY.save();
    }

    /**
     * Null or blank ids count as disabled. An unloaded config or a failed read leaves every crop
     * enabled. Both sides are lower-cased with Locale.ROOT, so an entry "KC_Tomato" hides the id
     * "kc_tomato". The set is rebuilt from the list on every call.
     */
    public static boolean isCropEnabled(String cropId) {
        if (cropId == null || cropId.isBlank()) {
            return false;
        }
        try {
            if (!configReady()) {
                return true;
            }
            Set<String> disabled = DISABLED_CROPS.get().stream()
                    .map(value -> String.valueOf(value).toLowerCase(Locale.ROOT))
                    .collect(Collectors.toSet());
            return !disabled.contains(cropId.toLowerCase(Locale.ROOT));
        } catch (RuntimeException exception) {
            return true;
        }
    }

    /**
     * Returns fallback both when the spec is not loaded and when get() throws.
     */
    private static boolean flag(ModConfigSpec.BooleanValue value, boolean fallback) {
        try {
            return configReady() ? value.get() : fallback;
        } catch (RuntimeException exception) {
            return fallback;
        }
    }

    /**
     * Element validator for DISABLED_CROPS; anything other than a String is refused.
     */
    private static boolean isString(Object value) {
        return value instanceof String;
    }

    /**
     * Pairs a source mod id with its toggle. enabled() falls back to true, setEnabled saves
     * immediately, and labelKey appends the id, e.g. "kaleidoscope_end" gives
     * "source.kaleidoscopecropaddons.kaleidoscope_end".
     */
    public record SourceToggle(String modId, ModConfigSpec.BooleanValue value) {
        public boolean enabled() {
            return flag(value, true);
        }

        public void setEnabled(boolean enabled) {
            value.set(enabled);
            value.save();
        }

        public String labelKey() {
            return "source.kaleidoscopecropaddons." + modId;
        }
    }
}
