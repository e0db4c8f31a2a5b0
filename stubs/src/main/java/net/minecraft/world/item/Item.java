// Stand-in for Minecraft's item type.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;

public class Item implements ItemLike {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    final Map<DataComponentType<?>, Object> components;
    /**
     * Kept as a field here; Minecraft reads the max stack size from the item's data components.
     */
    private final int maxStackSize;
    private final String descriptionId;
    private final Item craftingRemainder;

    public Item(Properties properties) {
        Objects.requireNonNull(properties.id, "Item id not set");
        components = properties.components;
        maxStackSize = properties.maxStackSize;
        craftingRemainder = properties.craftingRemainder;
        descriptionId = (properties.blockPrefix ? "block." : "item.") + properties.id.identifier().namespace() + "." + properties.id.identifier().path();
    }
    public Item asItem() { return this; }
    public int getDefaultMaxStackSize() { return maxStackSize; }
    public String getDescriptionId() { return descriptionId; }
    public ItemStack getCraftingRemainder() { return craftingRemainder == null ? ItemStack.EMPTY : new ItemStack(craftingRemainder); }
    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }

    public static class Properties {
        private final Map<DataComponentType<?>, Object> components = new HashMap<>();
        private ResourceKey<Item> id;
        private boolean blockPrefix;
        private int maxStackSize = 64;
        private Item craftingRemainder;
        public Properties setId(ResourceKey<Item> id) { this.id = id; return this; }
        public Properties useBlockDescriptionPrefix() { blockPrefix = true; return this; }
        public Properties stacksTo(int size) { maxStackSize = size; return this; }
        public Properties craftRemainder(Item item) { craftingRemainder = item; return this; }
        /**
         * Sets no damage component, unlike Minecraft, which also starts damage at zero; ItemStack
         * here reads a missing damage as zero.
         */
        public Properties durability(int damage) { return stacksTo(1).component(DataComponents.MAX_DAMAGE, damage); }
        public <T> Properties component(DataComponentType<T> type, T value) { components.put(type, value); return this; }
    }
}
