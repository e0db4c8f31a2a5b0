// Stand-in for Minecraft's player inventory, handed to menus.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final Player player;
    private final List<ItemStack> items = new ArrayList<>();
    public Inventory(Player player) { this.player = player; }
    public List<ItemStack> getNonEquipmentItems() { return items; }
    /**
     * Appends any non-empty stack with no merging or limit; Minecraft drops what won't fit.
     */
    public void placeItemBackInInventory(ItemStack stack) { if (!stack.isEmpty()) items.add(stack); }
}
