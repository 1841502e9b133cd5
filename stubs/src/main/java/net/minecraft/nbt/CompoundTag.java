// Stand-in for Minecraft 1.21.1's CompoundTag: named values; missing keys read as empty, as in the game.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag implements Tag {
    /**
     * Keys keep their insertion order here, unlike the game's CompoundTag, whose map is a HashMap.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void putString(String key, String value) { values.put(key, value); }
    public void putLong(String key, long value) { values.put(key, value); }
    public void put(String key, Tag tag) { values.put(key, tag); }

    public boolean contains(String key) { return values.containsKey(key); }
    public Set<String> getAllKeys() { return values.keySet(); }
    public String getString(String key) { return values.get(key) instanceof String value ? value : ""; }
    public long getLong(String key) { return values.get(key) instanceof Long value ? value : 0L; }

    public CompoundTag getCompound(String key) {
        return values.get(key) instanceof CompoundTag value ? value : new CompoundTag();
    }

    @Override
    public String toString() { return values.toString(); }
}
