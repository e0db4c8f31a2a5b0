/*
 * Cancelling checkExtraContent before its body runs refuses the placement of an enlarged Sulfur
 * Cube from a bucket. Buckets without entity data, or without a positive EnlargedMergeCount, go
 * through unchanged. For the rest, the size-cubed volume must be air and must not overlap another
 * enlarged cube. That volume starts half blocks west and north of pos and rises from pos's y.
 * These are the same tests LevelRendererMixin uses to color its placement preview.
 */
package com.valterel.bettersulfurcubes.mixin;

import com.valterel.bettersulfurcubes.entity.EnlargedData;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.MobBucketItem;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MobBucketItem.class)
public class MobBucketItemMixin {

    @Inject(method = "checkExtraContent", at = @At("HEAD"), cancellable = true)
    private void enlarged$blockInvalidPlacement(LivingEntity entity, Level level, ItemStack bucket, BlockPos pos, CallbackInfo ci) {
        CustomData customData = bucket.get(DataComponents.BUCKET_ENTITY_DATA);
        if (customData == null) return;

        CompoundTag tag = customData.copyTag();
        int count = tag.getIntOr("EnlargedMergeCount", 0);
        // An unmerged cube places normally.
        if (count <= 0) return;

        // Check emptiness for the exterior volume
        int half = EnlargedData.half(count);
        int size = (int) EnlargedData.exterior(count);

        // Every block of the size x size x size volume above pos must be air
        for (int x = -half; x < -half + size; x++) {
            for (int y = 0; y < size; y++) {
                for (int z = -half; z < -half + size; z++) {
                   // The first non-air block cancels, so the overlap check never runs for that
                   // placement.
                   if (!level.getBlockState(pos.offset(x, y, z)).isAir()) {
                       ci.cancel();
                       return;
                   }
                }
            }
        }

        // Also check if it overlaps with other ENLARGED Sulfur Cubes
        if (EnlargedData.overlapsEnlargedCube(level, pos, half, size, null)) {
            // null is passed here just as in the client placement preview.
            ci.cancel();
        }
    }
}
