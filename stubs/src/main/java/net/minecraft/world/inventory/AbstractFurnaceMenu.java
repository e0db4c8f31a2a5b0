// Stand-in for Minecraft's furnace-type menu over a 3-slot container and its progress data.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractFurnaceMenu extends AbstractContainerMenu {
    private final Container container;
    private final ContainerData data;
    /**
     * Adds no slots, unlike Minecraft, which adds the three furnace slots and the player's
     * inventory slots.
     */
    protected AbstractFurnaceMenu(int containerId, Inventory inventory, Container container, ContainerData data) {
        super(containerId);
        if (container.getContainerSize() < 3 || data.getCount() < 4) throw new IllegalArgumentException("Furnace menu needs 3 slots and 4 data values");
        this.container = container;
        this.data = data;
    }
    public Container getContainer() { return container; }
    @Override public boolean stillValid(Player player) { return container.stillValid(player); }
    public ContainerData getData() { return data; }
}
