// Stand-in for Minecraft's registry: values by id, and the id of each value.
package net.minecraft.core;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class Registry<T> {
    private final Map<ResourceLocation, T> values = new HashMap<>();
    private final Map<T, ResourceLocation> keys = new IdentityHashMap<>();

    public <V extends T> V register(ResourceLocation id, V value) {
        // A duplicate id replaces the old entry here, unlike Minecraft, which throws.
        values.put(id, value);
        keys.put(value, id);
        return value;
    }

    public T get(ResourceLocation id) {
        // Unknown ids give null here; Minecraft's item registry gives air.
        return values.get(id);
    }

    public ResourceLocation getKey(T value) {
        return keys.get(value);
    }
}
