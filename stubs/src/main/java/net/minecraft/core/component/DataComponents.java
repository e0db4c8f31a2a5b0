// Stand-in for Minecraft's item data component types.
package net.minecraft.core.component;

import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.component.CustomData;

public class DataComponents {
    public static final DataComponentType<DyeColor> DYE = new DataComponentType<>("dye");
    public static final DataComponentType<CustomData> BUCKET_ENTITY_DATA = new DataComponentType<>("bucket_entity_data");
    public static final DataComponentType<Integer> MAX_DAMAGE = new DataComponentType<>("max_damage");
    public static final DataComponentType<Integer> DAMAGE = new DataComponentType<>("damage");
}
