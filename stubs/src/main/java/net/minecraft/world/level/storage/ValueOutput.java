// Stand-in for Minecraft's save-data writer over an NBT compound.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;

public class ValueOutput {
    private final CompoundTag tag;
    public ValueOutput(CompoundTag tag) { this.tag = tag; }
    public CompoundTag tag() { return tag; }
    public void putInt(String key, int value) { tag.putInt(key, value); }
    public void putByte(String key, byte value) { tag.putByte(key, value); }
    public void putBoolean(String key, boolean value) { tag.putBoolean(key, value); }
    public <T> void store(String key, Codec<T> codec, T value) { codec.encodeStart(NbtOps.INSTANCE, value).ifSuccess(encoded -> tag.put(key, encoded)); }
    public ValueOutput child(String key) { CompoundTag child = new CompoundTag(); tag.put(key, child); return new ValueOutput(child); }
    public ValueOutputList childrenList(String key) { ListTag list = new ListTag(); tag.put(key, list); return new ValueOutputList(list); }

    public static class ValueOutputList {
        private final ListTag list;
        ValueOutputList(ListTag list) { this.list = list; }
        public ValueOutput addChild() { CompoundTag child = new CompoundTag(); list.add(child); return new ValueOutput(child); }
    }
}
