package com.cyvedex.kaleidoscopecropaddons.compat;

import com.cyvedex.kaleidoscopecropaddons.KaleidoscopeCropAddons;
import com.cyvedex.kaleidoscopecropaddons.crop.CropLangIndex;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;

/**
 * Discovery bridge: merges the crops discovered by the NSUK Delight Crop Addons mod, grouped by their
 * source mod, into this mod's crop list.
 *
 * Accesses the catalog by reflection so this mod has no compile-time dependency on the addon mod.
 */
public final class DelightAddonBridge {

    private static final String MOD_ID = "nsukdelightcropaddons";
    private static final String CATALOG_CLASS = "com.cyvedex.nsukdelightcropaddons.crop.CropCatalog";
    private static final String RESOLVED_CLASS = "com.cyvedex.nsukdelightcropaddons.crop.ResolvedCrop";

    private static boolean probed;
    private static boolean available;
    private static Method selectableBySource;
    private static Method cropId;
    private static Method sourceModId;
    private static Method seed;

    private DelightAddonBridge() {}

    /** One crop discovered by the addon, normalised to plain types. */
    public record BridgedCrop(String id, String sourceModId, Item seed) {
        public ItemStack icon() { return seed == null ? ItemStack.EMPTY : new ItemStack(seed); }
    }

    public static boolean isPresent() { probe(); return available; }

    /** Addon-discovered, selectable crops grouped by source mod. Empty if the addon is absent. */
    public static Map<String, List<BridgedCrop>> groupedBySource() {
        probe();
        if (!available) return Map.of();
        Map<String, List<BridgedCrop>> out = new LinkedHashMap<>();
        try {
            Object raw = selectableBySource.invoke(null);
            if (!(raw instanceof Map<?, ?> grouped)) return Map.of();
            for (Map.Entry<?, ?> e : grouped.entrySet()) {
                String sourceMod = String.valueOf(e.getKey());
                if (!(e.getValue() instanceof List<?> crops)) continue;
                List<BridgedCrop> converted = new ArrayList<>(crops.size());
                for (Object o : crops) {
                    BridgedCrop c = convert(o);
                    if (c != null) converted.add(c);
                }
                if (!converted.isEmpty()) out.put(sourceMod, converted);
            }
        } catch (Throwable t) {
            KaleidoscopeCropAddons.LOGGER.warn("Failed to read NSUK Delight Crop Addons catalog; showing only Kaleidoscope crops", t);
            available = false;
            return Map.of();
        }
        return out;
    }

    /** Localised name of a source mod: our own lang key if present, else the addon's display name; null if unknown. */
    public static Component sourceName(String sourceModId) {
        if (sourceModId == null || sourceModId.isBlank()) return null;
        if (CropLangIndex.hasTranslation("source.kaleidoscopecropaddons." + sourceModId)) {
            return Component.translatable("source.kaleidoscopecropaddons." + sourceModId);
        }
        try {
            Class<?> display = Class.forName("com.cyvedex.nsukdelightcropaddons.crop.CropDisplayNames");
            Method source = display.getMethod("source", String.class);
            if (source.invoke(null, sourceModId) instanceof Component comp) {
                return comp.getString().startsWith("source.") ? null : comp;
            }
        } catch (Throwable ignored) {
            // Addon absent or API changed — caller falls back to the raw id.
        }
        return null;
    }

    /**
     * Localised name of a single crop, resolved through the addon's display names. Returns null when the
     * addon is absent, the crop is unknown, or resolution produced no distinct name.
     */
    public static Component cropName(String cropId) {
        if (cropId == null || cropId.isBlank()) return null;
        probe();
        if (!available) return null;
        try {
            Class<?> display = Class.forName("com.cyvedex.nsukdelightcropaddons.crop.CropDisplayNames");
            Method of = display.getMethod("of", String.class);
            if (!(of.invoke(null, cropId) instanceof Component comp)) return null;
            String s = comp.getString();
            if (s == null || s.isBlank() || s.equals(cropId)) return null; // unresolved → caller falls back
            return comp;
        } catch (Throwable ignored) {
            return null; // addon absent or API changed
        }
    }

    /**
     * True if any selectable-by-source addon crop has this id. Reads the addon's live catalog on each call.
     * False when the addon is absent.
     */
    public static boolean isBridgedCrop(String targetId) {
        if (targetId == null || targetId.isBlank()) return false;
        probe();
        if (!available) return false;
        try {
            Object raw = selectableBySource.invoke(null);
            if (!(raw instanceof Map<?, ?> grouped)) return false;
            for (Object val : grouped.values()) {
                if (!(val instanceof List<?> crops)) continue;
                for (Object o : crops) {
                    if (targetId.equals(String.valueOf(cropId.invoke(o)))) return true;
                }
            }
        } catch (Throwable ignored) {
            return false;
        }
        return false;
    }

    // ---- internals ----

    private static BridgedCrop convert(Object resolved) {
        if (resolved == null) return null;
        try {
            String id = String.valueOf(cropId.invoke(resolved));
            String sourceMod = String.valueOf(sourceModId.invoke(resolved));
            Item item = (Item) seed.invoke(resolved);
            if (id == null || id.isBlank() || id.equals("null")) return null;
            return new BridgedCrop(id, sourceMod, item);
        } catch (Throwable ignored) {
            return null;
        }
    }

    private static synchronized void probe() {
        if (probed) return;
        probed = true;
        if (!ModList.get().isLoaded(MOD_ID)) return;
        try {
            Class<?> catalog = Class.forName(CATALOG_CLASS);
            Class<?> resolved = Class.forName(RESOLVED_CLASS);
            selectableBySource = catalog.getMethod("selectableBySource");
            cropId = resolved.getMethod("id");
            sourceModId = resolved.getMethod("sourceModId");
            seed = resolved.getMethod("seed");
            available = true;
            KaleidoscopeCropAddons.LOGGER.info("Detected NSUK Delight Crop Addons; its crops will be merged into the Kaleidoscope crop list.");
        } catch (Throwable t) {
            available = false;
            KaleidoscopeCropAddons.LOGGER.warn("NSUK Delight Crop Addons is loaded but its catalog could not be bridged", t);
        }
    }
}
