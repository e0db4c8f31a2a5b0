/*
 * Three per-frame fields are added to the Sulfur Cube render state and exposed through
 * ITntFuseState, IDyeColorState and IEnlargedState, so render hooks such as
 * LivingEntityRendererMixin can read whatever the setters stored. The defaults stand for no lit
 * fuse, no dye and not enlarged.
 */
package com.valterel.bettersulfurcubes.mixin;

import com.valterel.bettersulfurcubes.entity.IDyeColorState;
import com.valterel.bettersulfurcubes.entity.IEnlargedState;
import com.valterel.bettersulfurcubes.entity.ITntFuseState;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.renderer.entity.state.SulfurCubeRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(SulfurCubeRenderState.class)
@Environment(EnvType.CLIENT)
public class SulfurCubeRenderStateMixin implements ITntFuseState, IDyeColorState, IEnlargedState {

    /**
     * Read as a fuse count by the white-flash hook; 0 or below disables the flash.
     */
    @Unique private int tnt$fuse = 0;
    /**
     * -1 marks no dye, and the tint hook then keeps the vanilla tint.
     */
    @Unique private int dye$color = -1;
    @Unique private boolean enlarged$enlarged = false;

    @Override public int tnt$getFuse() { return tnt$fuse; }
    @Override public void tnt$setFuse(int fuse) { this.tnt$fuse = fuse; }

    @Override public int dye$getColor() { return dye$color; }
    @Override public void dye$setColor(int color) { this.dye$color = color; }

    @Override public boolean enlarged$isEnlarged() { return enlarged$enlarged; }
    @Override public void enlarged$setEnlarged(boolean enlarged) { this.enlarged$enlarged = enlarged; }
}
