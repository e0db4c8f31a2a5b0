// Stand-in for Minecraft's living entity renderer: white flash overlay and model tint.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

public abstract class LivingEntityRenderer {
    public float getWhiteOverlayProgress(LivingEntityRenderState state) { return 0.0f; }
    public int getModelTint(LivingEntityRenderState state) { return -1; }
}
