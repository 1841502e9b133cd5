// Stand-in for Minecraft 1.21.1's Item.
package net.minecraft.world.item;

import java.util.*;

import net.minecraft.core.registries.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.level.block.*;

public class Item {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    /**
     * Properties are ignored here, while the game takes stack size and other item data from them.
     */
    public Item(Properties properties) {
    }

    public String getDescriptionId() { return getOrCreateDescriptionId(); }

    protected String getOrCreateDescriptionId() { return BuiltInRegistries.ITEM.getKey(this).toLanguageKey("item"); }

    public Component getName(ItemStack stack) { return Component.translatable(getDescriptionId()); }

    @Override
    public String toString() { return BuiltInRegistries.ITEM.getKey(this).getPath(); }

    public static class Properties {
    }
}
