// Stand-in for Minecraft's lookup of registered values by id.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.Identifier;

public interface HolderGetter<T> {
    Optional<T> getOptional(Identifier id);
}
