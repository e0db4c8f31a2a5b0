// Stand-in for Minecraft's crafting table menu.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

public class CraftingMenu extends AbstractContainerMenu {
    public CraftingMenu(int containerId, Inventory inventory, ContainerLevelAccess access) { super(containerId); }
}
