// Stand-in for Minecraft's block state property.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.Optional;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    protected Property(String name) { this.name = name; }
    public String getName() { return name; }
    public abstract List<T> getPossibleValues();
    /**
     * Enums use lowercased constant names here, not Minecraft's serialized names.
     */
    public String getName(T value) { return value instanceof Enum<?> e ? e.name().toLowerCase() : String.valueOf(value); }
    public Optional<T> getValue(String text) { return getPossibleValues().stream().filter(v -> getName(v).equals(text)).findFirst(); }
}
