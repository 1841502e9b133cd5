// Stand-in for NSUK Delight Crop Addons' crop catalog: its two crops, listed by the mod they come from.
package com.cyvedex.nsukdelightcropaddons.crop;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;

public final class CropCatalog {
    private CropCatalog() {
    }

    public static void register() {
        crop("cabbage");
        crop("bullet_pepper");
    }

    public static Map<String, List<ResolvedCrop>> selectableBySource() {
        Map<String, List<ResolvedCrop>> bySource = new LinkedHashMap<>();
        bySource.put("farmersdelight", List.of(new ResolvedCrop("fd_cabbage", "farmersdelight", seed("cabbage"))));
        bySource.put("mynethersdelight",
                List.of(new ResolvedCrop("mnd_bullet_pepper", "mynethersdelight", seed("bullet_pepper"))));
        return bySource;
    }

    private static void crop(String name) {
        // The block exists before its items, so its loot looks them up when asked.
        Block block = Registry.register(BuiltInRegistries.BLOCK, id(name + "_crop"), new CropBlock(
                BlockBehaviour.Properties.of(), () -> seed(name), () -> BuiltInRegistries.ITEM.get(id(name))));
        Registry.register(BuiltInRegistries.ITEM, id(name + "_seeds"), new ItemNameBlockItem(block, new Item.Properties()));
        Registry.register(BuiltInRegistries.ITEM, id(name), new Item(new Item.Properties()));
    }

    private static Item seed(String name) {
        return BuiltInRegistries.ITEM.get(id(name + "_seeds"));
    }

    private static ResourceLocation id(String name) {
        return ResourceLocation.fromNamespaceAndPath("nsukdelightcropaddons", name);
    }
}
