// Stand-in for Minecraft's save-data reader over an NBT compound.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;

public class ValueInput {
    private final CompoundTag tag;
    public ValueInput(CompoundTag tag) { this.tag = tag; }
    public int getIntOr(String key, int fallback) { return tag.getIntOr(key, fallback); }
    public byte getByteOr(String key, byte fallback) { return tag.getByteOr(key, fallback); }
    public boolean getBooleanOr(String key, boolean fallback) { return tag.getBooleanOr(key, fallback); }
    public <T> Optional<T> read(String key, Codec<T> codec) {
        Tag value = tag.get(key);
        return value == null ? Optional.empty() : codec.parse(NbtOps.INSTANCE, value).result();
    }
    public Optional<ValueInput> child(String key) { return tag.getCompound(key).map(ValueInput::new); }
    public ValueInputList childrenListOrEmpty(String key) {
        List<ValueInput> children = new ArrayList<>();
        tag.getList(key).ifPresent(list -> list.forEach(t -> { if (t instanceof CompoundTag c) children.add(new ValueInput(c)); }));
        return new ValueInputList(children);
    }

    public static class ValueInputList implements Iterable<ValueInput> {
        private final List<ValueInput> children;
        ValueInputList(List<ValueInput> children) { this.children = children; }
        public boolean isEmpty() { return children.isEmpty(); }
        public Iterator<ValueInput> iterator() { return children.iterator(); }
    }
}
