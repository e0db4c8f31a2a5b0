// Stand-in for Minecraft's enum block state property.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public final class EnumProperty<T extends Enum<T>> extends Property<T> {
    private final List<T> values;
    private EnumProperty(String name, List<T> values) { super(name); this.values = values; }
    @SafeVarargs public static <T extends Enum<T>> EnumProperty<T> create(String name, T... values) { return new EnumProperty<>(name, List.of(values)); }
    public List<T> getPossibleValues() { return values; }
}
