// Stand-in for Minecraft's per-frame living entity render state.
package net.minecraft.client.renderer.entity.state;

public class LivingEntityRenderState extends EntityRenderState {
    public boolean isInvisibleToPlayer;
}
