// Stand-in for Minecraft's built-in registries, plus the world's sulfur cube archetype data.
package net.minecraft.core.registries;

import java.util.Map;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.SulfurCubeArchetype;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>();
    public static final Registry<Item> ITEM = new Registry<>();
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>();
    public static final Registry<SulfurCubeArchetype> SULFUR_CUBE_ARCHETYPE = new Registry<>();
    public static final Map<ResourceKey<?>, Registry<?>> REGISTRIES = Map.of(
            Registries.BLOCK, BLOCK, Registries.ITEM, ITEM, Registries.CREATIVE_MODE_TAB, CREATIVE_MODE_TAB,
            Registries.SULFUR_CUBE_ARCHETYPE, SULFUR_CUBE_ARCHETYPE);
}
