// Stand-in for Minecraft's bootstrap: fills the registries, then lets Fabric run the mods' main entrypoints.
package net.minecraft.server;

import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.world.entity.SulfurCubeArchetypes;
import net.minecraft.world.item.Items;

public class Bootstrap {
    private static boolean isBootstrapped;
    public static void bootStrap() {
        if (isBootstrapped) return;
        isBootstrapped = true;
        Items.AIR.asItem();
        SulfurCubeArchetypes.bootstrap();
        FabricLoaderImpl.invokeMainEntrypoints();
    }
}
