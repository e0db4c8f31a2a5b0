// Stand-in for Minecraft's context a block model is shown in.
package net.minecraft.client.renderer.block.model;

public enum BlockDisplayContext { WORLD, ENTITY }
