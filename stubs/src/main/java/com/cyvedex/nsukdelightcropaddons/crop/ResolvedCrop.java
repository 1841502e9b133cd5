// Stand-in for NSUK Delight Crop Addons' resolved crop: one selectable crop, the mod it comes from and
// its seed, as DelightAddonBridge reads them.
package com.cyvedex.nsukdelightcropaddons.crop;

import net.minecraft.world.item.Item;

public record ResolvedCrop(String id, String sourceModId, Item seed) {
}
