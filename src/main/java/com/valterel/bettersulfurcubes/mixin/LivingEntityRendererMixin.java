/*
 * Client render hooks read the extra fuse and dye fields that SulfurCubeRenderStateMixin adds to
 * the Sulfur Cube render state, through the ITntFuseState and IDyeColorState interfaces. A
 * positive fuse makes the white overlay flash on and off, and a dye color other than -1 replaces
 * the model tint. Other render states keep the vanilla values.
 */
package com.valterel.bettersulfurcubes.mixin;

import com.valterel.bettersulfurcubes.entity.IDyeColorState;
import com.valterel.bettersulfurcubes.entity.ITntFuseState;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.entity.state.SulfurCubeRenderState;
import net.minecraft.util.ARGB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntityRenderer.class)
@Environment(EnvType.CLIENT)
public class LivingEntityRendererMixin {

   /**
    * Injected at RETURN, so in odd intervals the vanilla overlay value already computed is kept.
    */
   @Inject(method = "getWhiteOverlayProgress", at = @At("RETURN"), cancellable = true)
   protected void tnt$getWhiteOverlayProgress(LivingEntityRenderState state, CallbackInfoReturnable<Float> cir) {
      if (!(state instanceof SulfurCubeRenderState cubeState)) return;
      int fuse = ((ITntFuseState) cubeState).tnt$getFuse();
      // The default fuse of 0 means no lit fuse and leaves vanilla's value.
      if (fuse <= 0) return;
      // Flash white in alternating 5-tick intervals while the fuse is lit
      if (fuse / 5 % 2 == 0) {
         // Example: fuse 1 to 4 and 10 to 14 give full white, 5 to 9 give the vanilla value.
         cir.setReturnValue(1.0F);
      }
   }

   @Inject(method = "getModelTint", at = @At("RETURN"), cancellable = true)
   protected void dye$getModelTint(LivingEntityRenderState state, CallbackInfoReturnable<Integer> cir) {
      if (!(state instanceof SulfurCubeRenderState)) return;
      int color = ((IDyeColorState) state).dye$getColor();
      if (color == -1) return; // no dye applied this frame
      // Alpha is forced to 255 so only the dye's RGB is used; for example, 0x00FF0000 becomes
      // 0xFFFF0000.
      cir.setReturnValue(ARGB.color(255, ARGB.red(color), ARGB.green(color), ARGB.blue(color)));
   }
}
