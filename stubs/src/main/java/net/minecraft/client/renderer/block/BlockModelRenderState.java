// Stand-in for Minecraft's resolved block model of a frame.
package net.minecraft.client.renderer.block;

import net.minecraft.world.level.block.state.BlockState;

public class BlockModelRenderState {
    public BlockState blockState;
}
