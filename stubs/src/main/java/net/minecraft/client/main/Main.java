// Stand-in for Minecraft's client main: starts the game and shows the creative inventory's tabs.
package net.minecraft.client.main;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.Bootstrap;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

public class Main {
    /**
     * Ignores args and starts no game; it only prints each creative tab's items.
     */
    public static void main(String[] args) {
        Bootstrap.bootStrap();
        BuiltInRegistries.CREATIVE_MODE_TAB.stream().forEach(tab -> {
            System.out.println("Creative tab " + BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab) + " \"" + tab.getDisplayName().getString() + "\" icon " + tab.getIconItem());
            for (ItemStack stack : tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false))) System.out.println("  " + stack);
        });
    }
}
