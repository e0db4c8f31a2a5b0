// Stand-in for Minecraft's furnace fuel table.
package net.minecraft.world.level.block.entity;

import java.util.Map;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class FuelValues {
    /**
     * Only three fuels, where Minecraft knows many more.
     */
    private final Map<Item, Integer> values = Map.of(Items.COAL, 1600, Items.LAVA_BUCKET, 20000, Items.OAK_PLANKS, 300);
    public int burnDuration(ItemStack stack) { return values.getOrDefault(stack.getItem(), 0); }
}
