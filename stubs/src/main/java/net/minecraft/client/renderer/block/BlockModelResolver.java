// Stand-in for Minecraft's block model lookup: picks the model of a block state.
package net.minecraft.client.renderer.block;

import net.minecraft.client.renderer.block.model.BlockDisplayContext;
import net.minecraft.world.level.block.state.BlockState;

public class BlockModelResolver {
    public void update(BlockModelRenderState target, BlockState state, BlockDisplayContext context) { target.blockState = state; }
}
