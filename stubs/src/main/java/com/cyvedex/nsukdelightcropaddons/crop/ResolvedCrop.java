// Stand-in for NSUK Delight Crop Addons' resolved crop: one selectable crop, as DelightAddonBridge reads it.
package com.cyvedex.nsukdelightcropaddons.crop;

import net.minecraft.world.item.*;

public record ResolvedCrop(String id, String sourceModId, Item seed) {
}
