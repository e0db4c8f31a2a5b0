/*
 * Builds the mod's main creative-inventory tab and registers it under the key main in the mod's
 * namespace. The tab object is created when the class loads, but the game knows about it only
 * after initialize runs.
 */
package com.valterel.bettersulfurcubes;

import com.valterel.bettersulfurcubes.blocks.Blocks;
import com.valterel.bettersulfurcubes.items.ModItems;

import net.fabricmc.fabric.api.creativetab.v1.FabricCreativeModeTab;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

public class ModCreativeTabs {

    public static final ResourceKey<CreativeModeTab> MAIN_TAB_KEY =
            ResourceKey.create(
                    Registries.CREATIVE_MODE_TAB,
                    Identifier.fromNamespaceAndPath(BetterSulfurCubes.MOD_ID, "main")
            );

    /**
     * The icon and contents are lambdas, so the item and block fields are read when the tab is
     * shown, not when this class loads.
     */
    public static final CreativeModeTab MAIN_TAB =
            FabricCreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.bettersulfurcubes.main"))
                    .icon(() -> new ItemStack(ModItems.SULFUR_DUST))
                    .displayItems((params, output) -> {
                        // Entries appear in the tab in this order.
                        output.accept(ModItems.SULFUR_DUST);
                        // Blocks are passed as item-likes, so each resolves to the item registered
                        // for it, here the shared torch item.
                        output.accept(Blocks.SULFUR_TORCH);
                        output.accept(Blocks.SULFUR_LANTERN);
                    })
                    .build();

    public static void initialize() {
        Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, MAIN_TAB_KEY, MAIN_TAB);
    }
}
