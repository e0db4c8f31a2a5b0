// Stand-in for Minecraft's registry: values under unique ids, in registration order.
package net.minecraft.core;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> implements HolderGetter<T> {
    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> ids = new HashMap<>();

    /**
     * Unlike Minecraft, there is no freeze check, so registration is accepted at any time.
     */
    public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        if (registry.byId.containsKey(key.identifier())) throw new IllegalStateException("Duplicate registration " + key.identifier());
        registry.byId.put(key.identifier(), value);
        registry.ids.put(value, key.identifier());
        return value;
    }
    public Identifier getKey(T value) { return ids.get(value); }
    public T getValue(Identifier id) { return byId.get(id); }
    public Optional<T> getOptional(Identifier id) { return Optional.ofNullable(byId.get(id)); }
    public Stream<T> stream() { return byId.values().stream(); }
}
