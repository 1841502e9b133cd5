// Stand-in for Minecraft 1.21.1's registries (net.minecraft.core.Registry / DefaultedRegistry):
// ids to entries in registration order, with a default entry for unknown ids.
package net.minecraft.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> implements Iterable<T> {
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new LinkedHashMap<>();
    private final ResourceLocation defaultId;

    public Registry(ResourceLocation defaultId) {
        this.defaultId = defaultId;
    }

    public static <T> T register(Registry<? super T> registry, ResourceLocation id, T value) {
        registry.byId.put(id, value);
        registry.byValue.put(value, id);
        return value;
    }

    public ResourceLocation getKey(T value) {
        ResourceLocation id = byValue.get(value);
        return id == null ? defaultId : id;
    }

    public T get(ResourceLocation id) {
        T value = byId.get(id);
        return value == null ? byId.get(defaultId) : value;
    }

    public boolean containsKey(ResourceLocation id) {
        return byId.containsKey(id);
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().iterator();
    }
}
