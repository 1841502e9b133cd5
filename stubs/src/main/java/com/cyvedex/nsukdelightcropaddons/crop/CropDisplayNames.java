// Stand-in for NSUK Delight Crop Addons' display names: a crop is named after its seed.
package com.cyvedex.nsukdelightcropaddons.crop;

import java.util.*;

import net.minecraft.network.chat.*;
import net.minecraft.world.item.*;

public final class CropDisplayNames {
    private CropDisplayNames() {
    }

    /** An unknown id names itself. */
    public static Component of(String cropId) {
        for (List<ResolvedCrop> crops : CropCatalog.selectableBySource().values()) {
            for (ResolvedCrop crop : crops) {
                if (crop.id().equals(cropId)) return crop.seed().getName(new ItemStack(crop.seed()));
            }
        }
        return Component.literal(cropId);
    }

    public static Component source(String sourceModId) {
        return Component.translatable("source.nsukdelightcropaddons." + sourceModId);
    }
}
