// Stand-in for Minecraft's Smoker menu.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;

public class SmokerMenu extends AbstractFurnaceMenu {
    public SmokerMenu(int containerId, Inventory inventory, Container container, ContainerData data) { super(containerId, inventory, container, data); }
}
