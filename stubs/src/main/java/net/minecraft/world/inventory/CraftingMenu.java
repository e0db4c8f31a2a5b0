// Stand-in for Minecraft's crafting table menu: a 3x3 grid crafted through its level access, given back on close.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;

public class CraftingMenu extends AbstractContainerMenu {
    private final ContainerLevelAccess access;
    private final SimpleContainer resultSlots = new SimpleContainer(1);
    private final SimpleContainer craftSlots = new SimpleContainer(9) {
        @Override public void setChanged() { slotsChanged(this); }
    };
    public CraftingMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(containerId);
        this.access = access;
        // A plain Slot holds the result here; Minecraft uses a result slot that consumes the
        // grid's ingredients when taken.
        addSlot(new Slot(resultSlots, 0));
        for (int i = 0; i < 9; i++) addSlot(new Slot(craftSlots, i));
    }
    @Override public void slotsChanged(Container container) { access.execute((level, pos) -> resultSlots.setItem(0, level.recipeAccess().craft(craftSlots))); }
    @Override public void removed(Player player) { access.execute((level, pos) -> clearContainer(player, craftSlots)); }
    @Override public boolean stillValid(Player player) { return stillValid(access, player, Blocks.CRAFTING_TABLE); }
}
