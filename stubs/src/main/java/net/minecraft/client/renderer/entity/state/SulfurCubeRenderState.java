// Stand-in for Minecraft's per-frame sulfur cube render state: its size and its body's block model.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.client.renderer.block.BlockModelRenderState;

public class SulfurCubeRenderState extends LivingEntityRenderState {
    public int size;
    public final BlockModelRenderState bodyModel = new BlockModelRenderState();
}
