// Stand-in for Minecraft's access to every registry of a world.
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public class RegistryAccess {
    @SuppressWarnings("unchecked")
    public <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        // Built-ins only: damage_type lookups throw here.
        Registry<?> registry = BuiltInRegistries.REGISTRIES.get(key);
        if (registry == null) throw new IllegalStateException("Missing registry " + key.identifier());
        return (Registry<T>) registry;
    }
}
