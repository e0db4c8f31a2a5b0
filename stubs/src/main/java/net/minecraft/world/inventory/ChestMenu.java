// Stand-in for Minecraft's chest menu over a container of rows of nine.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class ChestMenu extends AbstractContainerMenu {
    private final Container container;
    private final int rows;
    /**
     * Adds no slots and never opens the container; Minecraft adds rows-of-nine slots plus
     * inventory slots and calls startOpen.
     */
    public ChestMenu(int containerId, Inventory inventory, Container container, int rows) {
        super(containerId);
        if (container.getContainerSize() < rows * 9) throw new IllegalArgumentException("Container size " + container.getContainerSize() + " is smaller than expected " + rows * 9);
        this.container = container;
        this.rows = rows;
    }
    public static ChestMenu threeRows(int containerId, Inventory inventory, Container container) { return new ChestMenu(containerId, inventory, container, 3); }
    public Container getContainer() { return container; }
    @Override public boolean stillValid(Player player) { return container.stillValid(player); }
    public int getRowCount() { return rows; }
}
