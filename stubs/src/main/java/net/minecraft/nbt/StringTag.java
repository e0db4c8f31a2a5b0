// Stand-in for Minecraft's NBT string.
package net.minecraft.nbt;

public record StringTag(String value) implements Tag {
    public Tag copy() { return this; }
}
