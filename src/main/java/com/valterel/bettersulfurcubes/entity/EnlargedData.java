package com.valterel.bettersulfurcubes.entity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.entity.monster.cubemob.SulfurCube;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * Shared synced-data accessor and size helpers for enlarged Sulfur Cubes.
 *
 * A mergedCount N gives a cube with an exterior edge of 2N + 1 blocks.
 * mergedCount 0 represents a normal 1x1x1 cube.
 *
 * The accessor is null until it is registered, so code using it must guard
 * against null.
 */
public class EnlargedData {

    public static EntityDataAccessor<Integer> MERGED_COUNT = null;

    /** Upper limit on the merge count. */
    public static final int MAX_MERGES = 4;

    /**
     * Returns the edge length in blocks; for example, mergedCount 2 gives 5.0.
     */
    public static float exterior(int mergedCount) {
        return 1f + 2f * mergedCount;
    }

    /**
     * Same value as exterior, but as an int.
     */
    public static int interior(int mergedCount) {
        return 1 + 2 * mergedCount;
    }

    /** Distance from center to edge along any axis. */
    public static int half(int mergedCount) {
        return mergedCount;
    }

    /**
     * Returns true if the volume of edge {@code size}, centered horizontally on
     * {@code center} with half-width {@code h} and starting at its Y level,
     * intersects the volume of any other nearby enlarged cube, ignoring
     * {@code exclude}.
     */
    public static boolean overlapsEnlargedCube(Level level, BlockPos center, int h, int size, SulfurCube exclude) {
        // Reports no overlap while the accessor is unregistered.
        if (MERGED_COUNT == null) return false;
        AABB bounds = new AABB(
                center.getX() - h,     center.getY(),         center.getZ() - h,
                center.getX() - h + size, center.getY() + size, center.getZ() - h + size);
        // Widen the search so cubes positioned outside the volume are still found.
        var others = level.getEntitiesOfClass(SulfurCube.class, bounds.inflate(8.0));
        for (SulfurCube other : others) {
            if (other == exclude) continue;
            int om = other.getEntityData().get(MERGED_COUNT);
            // Cubes that are not enlarged are skipped, even if they touch the volume.
            if (om <= 0) continue;
            int oh = half(om);
            // The int cast is exact, because exterior is always a whole number.
            int oe = (int) exterior(om);
            BlockPos oc = other.blockPosition();
            AABB ob = new AABB(
                    oc.getX() - oh,      oc.getY(),         oc.getZ() - oh,
                    oc.getX() - oh + oe, oc.getY() + oe,    oc.getZ() - oh + oe);
            // AABB.intersects is strict, so boxes that only share a face do not count as
            // overlapping.
            if (bounds.intersects(ob)) return true;
        }
        return false;
    }
}
