// Stand-in for Minecraft's NBT byte.
package net.minecraft.nbt;

public record ByteTag(byte value) implements Tag {
    public Tag copy() { return this; }
}
