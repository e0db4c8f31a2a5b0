// Stand-in for Minecraft's sulfur cube renderer: fills the render state from the cube.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.block.BlockModelResolver;
import net.minecraft.client.renderer.block.model.BlockDisplayContext;
import net.minecraft.client.renderer.entity.state.SulfurCubeRenderState;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.cubemob.SulfurCube;
import net.minecraft.world.level.block.Block;

public class SulfurCubeRenderer extends LivingEntityRenderer {
    private final BlockModelResolver blockModelResolver = new BlockModelResolver();
    public void extractRenderState(SulfurCube cube, SulfurCubeRenderState state, float partialTick) {
        state.isInvisible = cube.isInvisible();
        state.isInvisibleToPlayer = state.isInvisible;
        state.size = Math.round(cube.getBbWidth() / 0.49f);
        blockModelResolver.update(state.bodyModel, Block.byItem(cube.getItemBySlot(EquipmentSlot.BODY).getItem()).defaultBlockState(), BlockDisplayContext.ENTITY);
    }
}
