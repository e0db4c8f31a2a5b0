// Stand-in for blaze3d's PoseStack: a stack of translations.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import net.minecraft.world.phys.Vec3;

/**
 * Each entry is only a translation, unlike blaze3d's PoseStack, whose entries are matrices that
 * rotation and scaling also change.
 */
public class PoseStack {
    private final Deque<Vec3> poses = new ArrayDeque<>(java.util.List.of(Vec3.ZERO));
    public void pushPose() { poses.push(poses.peek()); }
    public void popPose() { poses.pop(); }
    public void translate(double x, double y, double z) { poses.push(poses.pop().add(x, y, z)); }
    public Vec3 translation() { return poses.peek(); }
}
