// Stand-in for Minecraft's item stack: an item, a count and data components.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((ItemLike) null, 0);
    /**
     * Writes only id and count into a CompoundTag whatever the ops, so data components are lost on
     * a round trip; Minecraft's codec also encodes components.
     */
    @SuppressWarnings("unchecked")
    public static final Codec<ItemStack> CODEC = new Codec<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, ItemStack stack) {
            CompoundTag tag = new CompoundTag();
            tag.putString("id", BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
            tag.putInt("count", stack.getCount());
            return DataResult.success((T) tag);
        }
        public <T> DataResult<ItemStack> parse(DynamicOps<T> ops, T input) {
            if (!(input instanceof CompoundTag tag)) return DataResult.error("Not a compound: " + input);
            Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(tag.getStringOr("id", "")));
            return item == null ? DataResult.error("Unknown item " + tag.getStringOr("id", "")) : DataResult.success(new ItemStack(item, tag.getIntOr("count", 1)));
        }
    };
    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components;

    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
        this.components = this.item == null ? new HashMap<>() : new HashMap<>(this.item.components);
    }
    public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public boolean is(Item other) { return getItem() == other; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void grow(int n) { count += n; }
    public void shrink(int n) { count -= n; }
    public int getMaxStackSize() { return getItem().getDefaultMaxStackSize(); }
    public ItemStack copyWithCount(int n) {
        ItemStack copy = new ItemStack(getItem(), n);
        copy.components.putAll(components);
        return copy;
    }
    public ItemStack copy() { return copyWithCount(getCount()); }
    public ItemStack split(int n) { ItemStack part = copyWithCount(Math.min(n, getCount())); shrink(part.getCount()); return part; }
    @SuppressWarnings("unchecked") public <T> T get(DataComponentType<T> type) { return (T) components.get(type); }
    public boolean has(DataComponentType<?> type) { return components.containsKey(type); }
    public <T> void set(DataComponentType<T> type, T value) { components.put(type, value); }
    public int getDamageValue() { Integer damage = get(DataComponents.DAMAGE); return damage == null ? 0 : damage; }
    /**
     * Owner and slot are ignored, so creative players wear items down too; Minecraft skips damage
     * for players with infinite materials.
     */
    public void hurtAndBreak(int amount, LivingEntity owner, EquipmentSlot slot) {
        Integer max = get(DataComponents.MAX_DAMAGE);
        if (max == null) return;
        int damage = getDamageValue() + amount;
        if (damage >= max) shrink(1);
        else set(DataComponents.DAMAGE, damage);
    }
    public InteractionResult useOn(UseOnContext context) { return getItem().useOn(context); }
    @Override public String toString() { return getCount() + " " + BuiltInRegistries.ITEM.getKey(getItem()); }
}
