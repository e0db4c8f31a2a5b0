// Stand-in for Minecraft's NBT compound: named tags.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();
    public Tag put(String key, Tag tag) { return tags.put(key, tag); }
    public void putInt(String key, int value) { put(key, new IntTag(value)); }
    public void putByte(String key, byte value) { put(key, new ByteTag(value)); }
    public void putBoolean(String key, boolean value) { putByte(key, (byte) (value ? 1 : 0)); }
    public void putString(String key, String value) { put(key, new StringTag(value)); }
    public Tag get(String key) { return tags.get(key); }
    public boolean contains(String key) { return tags.containsKey(key); }
    public Set<String> keySet() { return tags.keySet(); }
    /**
     * Only an IntTag counts. Minecraft's getIntOr also reads other numeric tags, where this
     * returns the fallback.
     */
    public int getIntOr(String key, int fallback) { return tags.get(key) instanceof IntTag t ? t.value() : fallback; }
    /**
     * Likewise, only a ByteTag is read by this and getBooleanOr.
     */
    public byte getByteOr(String key, byte fallback) { return tags.get(key) instanceof ByteTag t ? t.value() : fallback; }
    public boolean getBooleanOr(String key, boolean fallback) { return tags.get(key) instanceof ByteTag t ? t.value() != 0 : fallback; }
    public String getStringOr(String key, String fallback) { return tags.get(key) instanceof StringTag t ? t.value() : fallback; }
    public Optional<CompoundTag> getCompound(String key) { return tags.get(key) instanceof CompoundTag t ? Optional.of(t) : Optional.empty(); }
    public Optional<ListTag> getList(String key) { return tags.get(key) instanceof ListTag t ? Optional.of(t) : Optional.empty(); }
    public CompoundTag copy() { CompoundTag copy = new CompoundTag(); tags.forEach((k, v) -> copy.put(k, v.copy())); return copy; }
}
