// Stand-in for Minecraft's NBT list.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.Optional;

public class ListTag extends ArrayList<Tag> implements Tag {
    /**
     * An index out of range throws here, where Minecraft gives an empty Optional.
     */
    public Optional<CompoundTag> getCompound(int index) { return get(index) instanceof CompoundTag c ? Optional.of(c) : Optional.empty(); }
    public ListTag copy() { ListTag copy = new ListTag(); forEach(t -> copy.add(t.copy())); return copy; }
}
