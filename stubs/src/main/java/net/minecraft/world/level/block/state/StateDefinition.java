// Stand-in for Minecraft's block state definition builder.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition {
    public static class Builder<O, S> {
        final List<Property<?>> properties = new ArrayList<>();
        /**
         * Keeps duplicate properties, unlike Minecraft, which throws.
         */
        public Builder<O, S> add(Property<?>... added) { Collections.addAll(properties, added); return this; }
        public List<Property<?>> properties() { return properties; }
    }
}
