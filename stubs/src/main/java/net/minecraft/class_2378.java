// Stand-in for Minecraft's Registry: entries by identifier.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_2378<T> {
    private final Map<class_2960, T> entries = new LinkedHashMap<>();

    /**
     * Registering a key again overwrites it here; the game throws.
     */
    public static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T entry) {
        registry.entries.put(key.value(), entry);
        return entry;
    }

    public T get(class_2960 id) {
        return entries.get(id);
    }
}
