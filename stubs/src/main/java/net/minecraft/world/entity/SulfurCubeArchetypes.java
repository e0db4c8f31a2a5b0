// Stand-in for Minecraft's sulfur cube archetype game data.
package net.minecraft.world.entity;

import java.util.Arrays;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public class SulfurCubeArchetypes {
    public static void bootstrap() {
        register("sturdy", Items.COBBLESTONE, Items.STONE);
        register("sliding", Items.SAND);
        register("wooden", Items.OAK_PLANKS);
        register("bark", Items.OAK_WOOD);
        register("heavy", Items.IRON_BLOCK);
    }
    private static void register(String name, Item... items) {
        Registry.register(BuiltInRegistries.SULFUR_CUBE_ARCHETYPE, ResourceKey.create(Registries.SULFUR_CUBE_ARCHETYPE, Identifier.withDefaultNamespace(name)),
                new SulfurCubeArchetype(name, Arrays.stream(items).map(Holder::direct).toList()));
    }
}
