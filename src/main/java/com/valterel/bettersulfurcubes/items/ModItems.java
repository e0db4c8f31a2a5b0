/*
 * Registers the mod's items in the built-in item registry, under the mod's namespace, when the
 * class's static fields are initialised. The empty initialize method exists only so a caller can
 * force that loading at a chosen point.
 */
package com.valterel.bettersulfurcubes.items;

import com.valterel.bettersulfurcubes.BetterSulfurCubes;

import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;

public class ModItems {
    public static final Item SULFUR_DUST = register("sulfur_dust", Item::new, new Item.Properties());

    /**
     * Returns the exact instance placed in the registry, so the static field and the registry hold
     * the same object.
     */
    private static Item register(String name, Function<Item.Properties, Item> itemFactory, Item.Properties settings) {
        ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath(BetterSulfurCubes.MOD_ID, name));
        // setId must be applied before the item is constructed, because the item reads its id from
        // the properties.
        return Registry.register(BuiltInRegistries.ITEM, itemKey, itemFactory.apply(settings.setId(itemKey)));
    }

    /**
     * Calling this loads the class, which runs every static field initializer above and so
     * registers each item.
     */
    public static void initialize() {}
}
