/*
 * Client-side mixin that copies this mod's synced entity data into the sulfur cube's render state
 * each time the renderer extracts it. A merged count enlarges the drawn size, and the fuse, dye
 * colour and transparency flags are passed on to the render state. The lit flag is read at the
 * head of extraction into a field, then used mid-method to switch the displayed block model's LIT
 * property on. Each piece of data is skipped while its accessor is null.
 */
package com.valterel.bettersulfurcubes.mixin;

import com.valterel.bettersulfurcubes.entity.DyeColorData;
import com.valterel.bettersulfurcubes.entity.EnlargedData;
import com.valterel.bettersulfurcubes.entity.FurnaceLitData;
import com.valterel.bettersulfurcubes.entity.IDyeColorState;
import com.valterel.bettersulfurcubes.entity.IEnlargedState;
import com.valterel.bettersulfurcubes.entity.ITntFuseState;
import com.valterel.bettersulfurcubes.entity.TntFuseData;
import com.valterel.bettersulfurcubes.entity.TransparentData;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.renderer.entity.SulfurCubeRenderer;
import net.minecraft.client.renderer.entity.state.SulfurCubeRenderState;
import net.minecraft.world.entity.monster.cubemob.SulfurCube;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SulfurCubeRenderer.class)
@Environment(EnvType.CLIENT)
public class SulfurCubeRendererMixin {

    /**
     * Holds the lit flag only for the extraction in progress. It is overwritten at the head of
     * every call, so a value from the previous entity never reaches the block-state swap.
     */
    @Unique
    private boolean furnace$isLit = false;

    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void enlarged$extractRenderState(SulfurCube entity, SulfurCubeRenderState renderState, float partialTick, CallbackInfo ci) {
        // Without the registered data accessor, treat the cube as unmerged.
        if (EnlargedData.MERGED_COUNT == null) return;

        int count = entity.getEntityData().get(EnlargedData.MERGED_COUNT);
        if (count > 0) {
            // Scale the vanilla size so the cube matches the merged group's footprint
            renderState.size = Math.round(EnlargedData.exterior(count) / 0.49F);
            ((IEnlargedState) renderState).enlarged$setEnlarged(true);
        }
    }

    /**
     * Runs at HEAD so the flag is set before the block model update call that the ModifyArg below
     * intercepts.
     */
    @Inject(method = "extractRenderState", at = @At("HEAD"))
    private void furnace$captureIsLit(SulfurCube entity, SulfurCubeRenderState renderState, float partialTick, CallbackInfo ci) {
        // A null accessor counts as unlit.
        furnace$isLit = FurnaceLitData.LIT != null && entity.getEntityData().get(FurnaceLitData.LIT);
    }

    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void sulfurCube$extractRenderState(SulfurCube entity, SulfurCubeRenderState renderState, float partialTick, CallbackInfo ci) {
        if (TntFuseData.FUSE != null) {
            ((ITntFuseState) renderState).tnt$setFuse(entity.getEntityData().get(TntFuseData.FUSE));
        }
        if (DyeColorData.COLOR != null) {
            ((IDyeColorState) renderState).dye$setColor(entity.getEntityData().get(DyeColorData.COLOR));
        }
        // Both invisibility flags are set, so the cube is hidden from the viewing player as well
        // as in general.
        if (TransparentData.TRANSPARENT != null && entity.getEntityData().get(TransparentData.TRANSPARENT)) {
            renderState.isInvisible = true;
            renderState.isInvisibleToPlayer = true;
        }
    }

    /**
     * Index 1 is the BlockState argument of BlockModelResolver.update, the block shown inside the
     * cube.
     */
    @ModifyArg(
        method = "extractRenderState",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/client/renderer/block/BlockModelResolver;update(Lnet/minecraft/client/renderer/block/BlockModelRenderState;Lnet/minecraft/world/level/block/state/BlockState;Lnet/minecraft/client/renderer/block/model/BlockDisplayContext;)V"
        ),
        index = 1
    )
    private BlockState furnace$litBlockState(BlockState state) {
        // The hasProperty check is needed because setValue throws for a property the block lacks,
        // so blocks without LIT pass through unchanged.
        if (furnace$isLit && state.hasProperty(BlockStateProperties.LIT)) {
            return state.setValue(BlockStateProperties.LIT, true);
        }
        return state;
    }
}
