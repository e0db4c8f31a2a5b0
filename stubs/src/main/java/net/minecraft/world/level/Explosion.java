// Stand-in for Minecraft's explosion: who caused it, where, and how strong.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public record Explosion(Entity source, Vec3 center, float radius) {}
