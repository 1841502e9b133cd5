package com.cyvedex.kaleidoscopecropaddons.crop;

import com.cyvedex.kaleidoscopecropaddons.compat.DelightAddonBridge;

import common.cn.kafei.simukraft.farmland.FarmCrop;

import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * The name shown for a box's crop id: a catalogue crop's name (its seed's name when it has none), a
 * bridged crop's name from the addon, a base simukraft crop's name, else the id itself.
 */
public final class CropDisplayNames {
    private CropDisplayNames() {
    }

    public static Component of(String cropId) {
        Optional<ResolvedCrop> crop = CropCatalog.resolve(cropId);
        if (crop.isPresent()) {
            return Component.translatableWithFallback(crop.get().translationKey(),
                    crop.get().seed().getName(new ItemStack(crop.get().seed())).getString());
        }
        Component bridged = DelightAddonBridge.cropName(cropId);
        if (bridged != null) {
            return bridged;
        }
        FarmCrop base = FarmCrop.fromId(cropId);
        return base != null ? Component.translatable(base.translationKey()) : Component.literal(cropId);
    }
}
