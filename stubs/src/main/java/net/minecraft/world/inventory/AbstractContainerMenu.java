// Stand-in for Minecraft's open container menu: its slots, validity and closing.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;

public abstract class AbstractContainerMenu {
    public final int containerId;
    public final List<Slot> slots = new ArrayList<>();
    protected AbstractContainerMenu(int containerId) { this.containerId = containerId; }
    protected Slot addSlot(Slot slot) { slots.add(slot); return slot; }
    public Slot getSlot(int index) { return slots.get(index); }
    public abstract boolean stillValid(Player player);
    /**
     * Checks only the block at the position; Minecraft also requires the player to be within reach
     * of it.
     */
    protected static boolean stillValid(ContainerLevelAccess access, Player player, Block block) { return access.evaluate((level, pos) -> level.getBlockState(pos).is(block), true); }
    public void slotsChanged(Container container) {}
    public void removed(Player player) {}
    protected void clearContainer(Player player, Container container) {
        for (int i = 0; i < container.getContainerSize(); i++) player.getInventory().placeItemBackInInventory(container.removeItemNoUpdate(i));
    }
}
