// Stand-in for Minecraft's mob that can be carried in a bucket.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public interface Bucketable {
    void saveToBucketTag(ItemStack bucket);
    void loadFromBucketTag(CompoundTag tag);
}
