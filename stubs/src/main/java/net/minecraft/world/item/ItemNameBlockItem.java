// Stand-in for Minecraft 1.21.1's ItemNameBlockItem: a block item named as an item, as seeds are.
package net.minecraft.world.item;

import net.minecraft.world.level.block.*;

public class ItemNameBlockItem extends BlockItem {
    public ItemNameBlockItem(Block block, Properties properties) {
        super(block, properties);
    }

    @Override
    public String getDescriptionId() { return getOrCreateDescriptionId(); }
}
