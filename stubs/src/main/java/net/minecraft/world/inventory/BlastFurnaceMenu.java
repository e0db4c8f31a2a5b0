// Stand-in for Minecraft's BlastFurnace menu.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;

public class BlastFurnaceMenu extends AbstractFurnaceMenu {
    public BlastFurnaceMenu(int containerId, Inventory inventory, Container container, ContainerData data) { super(containerId, inventory, container, data); }
}
