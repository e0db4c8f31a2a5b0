// Stand-in for Minecraft's fixed-size list container.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final List<ItemStack> items;
    public SimpleContainer(int size) { items = new ArrayList<>(Collections.nCopies(size, ItemStack.EMPTY)); }
    public int getContainerSize() { return items.size(); }
    public boolean isEmpty() { return items.stream().allMatch(ItemStack::isEmpty); }
    public ItemStack getItem(int slot) { return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.EMPTY; }
    public ItemStack removeItem(int slot, int count) { return getItem(slot).isEmpty() || count <= 0 ? ItemStack.EMPTY : items.get(slot).split(count); }
    public ItemStack removeItemNoUpdate(int slot) { ItemStack stack = getItem(slot); if (!stack.isEmpty()) items.set(slot, ItemStack.EMPTY); return stack; }
    public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }
    /**
     * Does nothing here, unlike Minecraft, which notifies added listeners; removeItem also skips
     * this call.
     */
    public void setChanged() {}
    public boolean stillValid(Player player) { return true; }
    public void clearContent() { Collections.fill(items, ItemStack.EMPTY); }
}
