package com.cyvedex.kaleidoscopecropaddons.crop;

import com.cyvedex.kaleidoscopecropaddons.config.DelightCropConfig;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.ModList;

/**
 * The crops a farmland box can grow: those listed in the shipped JSON, plus, with auto discovery on,
 * the CropBlock seeds of loaded mods that the JSON does not list. A crop is selectable when all its
 * items and blocks are registered, its source is enabled and its id is not disabled.
 */
public final class CropCatalog {
    private static final String CATALOG = "/data/kaleidoscopecropaddons/crop_catalog.json";

    private static List<ResolvedCrop> listed;
    private static List<ResolvedCrop> discovered;

    private CropCatalog() {
    }

    /** Missing entries included. The switch is read each call, so switching it in game applies at once. */
    public static List<ResolvedCrop> all() {
        List<ResolvedCrop> crops = new ArrayList<>(listed());
        if (DelightCropConfig.autoDiscovery()) {
            crops.addAll(discovered());
        }
        return crops;
    }

    public static Optional<ResolvedCrop> resolve(String id) {
        return all().stream().filter(crop -> crop.id().equals(id)).findFirst();
    }

    public static Optional<ResolvedCrop> resolveSelectable(String id) {
        return resolve(id).filter(CropCatalog::isSelectable);
    }

    public static boolean isSelectable(String id) {
        return resolveSelectable(id).isPresent();
    }

    /** The selectable crop whose plant, or trellis vine or fruit, is this block. */
    public static Optional<ResolvedCrop> resolveByBlock(BlockState state) {
        return all().stream().filter(CropCatalog::isSelectable).filter(crop -> crop.isOwnPlant(state)).findFirst();
    }

    public static Map<String, List<ResolvedCrop>> selectableBySource() {
        Map<String, List<ResolvedCrop>> grouped = new LinkedHashMap<>();
        for (ResolvedCrop crop : all()) {
            if (isSelectable(crop)) {
                grouped.computeIfAbsent(crop.sourceModId(), source -> new ArrayList<>()).add(crop);
            }
        }
        return grouped;
    }

    private static boolean isSelectable(ResolvedCrop crop) {
        return !crop.isMissing()
                && DelightCropConfig.isSourceEnabled(crop.sourceModId())
                && DelightCropConfig.isCropEnabled(crop.id());
    }

    /** Read once: the registries do not change after the game has started. */
    private static synchronized List<ResolvedCrop> listed() {
        if (listed == null) {
            List<ResolvedCrop> crops = new ArrayList<>();
            try (Reader reader = new InputStreamReader(CropCatalog.class.getResourceAsStream(CATALOG), StandardCharsets.UTF_8)) {
                for (JsonElement element : new Gson().fromJson(reader, JsonArray.class)) {
                    crops.add(fromJson(element.getAsJsonObject()));
                }
            } catch (IOException exception) {
                throw new IllegalStateException("Could not read " + CATALOG, exception);
            }
            listed = List.copyOf(crops);
        }
        return listed;
    }

    private static ResolvedCrop fromJson(JsonObject json) {
        List<String> missing = new ArrayList<>();
        JsonObject trellis = json.has("trellis") ? json.getAsJsonObject("trellis") : null;
        return new ResolvedCrop(
                json.get("id").getAsString(),
                json.get("mod").getAsString(),
                CropOrigin.JSON,
                lookup(BuiltInRegistries.ITEM, json.get("seed").getAsString(), missing),
                lookup(BuiltInRegistries.BLOCK, json.get("plant").getAsString(), missing),
                blocks(json, "soil", missing),
                blocks(json, "excludedSoil", missing),
                trellis == null ? null : lookup(BuiltInRegistries.BLOCK, trellis.get("support").getAsString(), missing),
                trellis == null ? null : lookup(BuiltInRegistries.BLOCK, trellis.get("fruit").getAsString(), missing),
                trellis == null ? null : lookup(BuiltInRegistries.ITEM, trellis.get("fruitItem").getAsString(), missing),
                json.has("stem") && json.get("stem").getAsBoolean(),
                json.has("plantMature") && json.get("plantMature").getAsBoolean(),
                !missing.isEmpty());
    }

    private static List<Block> blocks(JsonObject json, String key, List<String> missing) {
        List<Block> blocks = new ArrayList<>();
        if (json.has(key)) {
            json.getAsJsonArray(key).forEach(id -> blocks.add(lookup(BuiltInRegistries.BLOCK, id.getAsString(), missing)));
        }
        return blocks;
    }

    private static <T> T lookup(Registry<T> registry, String id, List<String> missing) {
        ResourceLocation location = ResourceLocation.parse(id);
        if (!registry.containsKey(location)) {
            missing.add(id);
        }
        return registry.get(location);
    }

    /**
     * The seed's id is the crop id, its namespace the source. Vanilla crops are simukraft's base crops.
     * Scanned once, like the JSON: the catalogue is read on every right-click and box tick.
     */
    private static synchronized List<ResolvedCrop> discovered() {
        if (discovered == null) {
            List<ResolvedCrop> found = new ArrayList<>();
            for (Item item : BuiltInRegistries.ITEM) {
                if (!(item instanceof BlockItem seed) || !(seed.getBlock() instanceof CropBlock plant)) continue;
                ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
                if ("minecraft".equals(id.getNamespace()) || !ModList.get().isLoaded(id.getNamespace())) continue;
                if (listed().stream().anyMatch(crop -> crop.plantBlock() == plant)) continue;
                found.add(new ResolvedCrop(id.toString(), id.getNamespace(), CropOrigin.DISCOVERY, item, plant,
                        List.of(), List.of(), null, null, null, false, false, false));
            }
            discovered = List.copyOf(found);
        }
        return discovered;
    }
}
