/*
 * Every Level.getBlockState result is post-processed so that a Sulfur Cube wearing a redstone
 * block or TNT reads as a block at its own position. When the real state is not a signal source,
 * the hook queries cubes in the unit box at pos, first for a redstone block body item and then for
 * TNT. On a match it returns the default state of the matching invisible block. Redstone wins when
 * both kinds are present, and a position with neither keeps the real state.
 */
package com.valterel.bettersulfurcubes.mixin;

import com.valterel.bettersulfurcubes.blocks.Blocks;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.cubemob.SulfurCube;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Level.class)
public class LevelMixin {

    @Inject(method = "getBlockState", at = @At("RETURN"), cancellable = true)
    private void redstoneCubes$getBlockState(BlockPos pos, CallbackInfoReturnable<BlockState> cir) {
        // If the world has a real block here that is a power source, don't override it.
        if (cir.getReturnValue().isSignalSource())
            return;

        // Mixin code runs inside Level, so this is the Level instance.
        Level level = (Level) (Object) this;
        AABB aabb = new AABB(pos);

        // Search for Sulfur Cubes wearing blocks whose block position is this one
        List<SulfurCube> redstoneCubes = level.getEntitiesOfClass(SulfurCube.class, aabb, cube -> {
            // The entity query returns any cube whose bounding box touches the unit box. Testing
            // the center of the cube's own block position keeps only cubes whose block position is
            // pos. For example, a cube at x+1 that overlaps the box has its center at x+1.5, which
            // is outside it.
            Vec3 cubeCenter = cube.blockPosition().getCenter();
            return !cube.isRemoved() &&
                    cube.getItemBySlot(EquipmentSlot.BODY).is(Items.REDSTONE_BLOCK) &&
                    aabb.contains(cubeCenter);
        });

        if (!redstoneCubes.isEmpty()) {
            cir.setReturnValue(Blocks.INVISIBLE_REDSTONE_BLOCK.defaultBlockState());
            return;
        }

        // Only reached when no redstone cube was found, so the TNT query is skipped whenever
        // redstone already applies.
        List<SulfurCube> tntCubes = level.getEntitiesOfClass(SulfurCube.class, aabb, cube -> {
            Vec3 cubeCenter = cube.blockPosition().getCenter();
            return !cube.isRemoved() &&
                    cube.getItemBySlot(EquipmentSlot.BODY).is(Items.TNT) &&
                    aabb.contains(cubeCenter);
        });

        if (!tntCubes.isEmpty()) {
            cir.setReturnValue(Blocks.INVISIBLE_TNT_BLOCK.defaultBlockState());
        }
    }
}
