// Stand-in for NSUK Delight Crop Addons' resolved crop: one selectable crop, as DelightAddonBridge reads it.
package com.cyvedex.nsukdelightcropaddons.crop;

import net.minecraft.world.item.Item;

public record ResolvedCrop(String id, String sourceModId, Item seed) {
}
