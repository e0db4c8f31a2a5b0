// Stand-in for Minecraft's block render shapes.
package net.minecraft.world.level.block;

public enum RenderShape { INVISIBLE, MODEL }
