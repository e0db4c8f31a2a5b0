/*
 * On the client, an enlarged Sulfur Cube (merge count above 0) can be targeted by the crosshair
 * only when the player's eyes are outside its bounding box. Either hand must also hold one of the
 * listed interaction items, such as a bucket, potent sulfur, shears, an item with the dye
 * component or a phantom membrane. Other entities, unmerged cubes and the case with no local
 * player keep the vanilla result.
 */
package com.valterel.bettersulfurcubes.mixin;

import com.valterel.bettersulfurcubes.entity.EnlargedData;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Minecraft;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.cubemob.SulfurCube;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(LivingEntity.class)
public class LivingEntityClientMixin {

    @Inject(method = "isPickable", at = @At("RETURN"), cancellable = true)
    private void enlarged$isPickable(CallbackInfoReturnable<Boolean> cir) {
        // Without the tracked data key the count cannot be read, so vanilla's answer stands.
        if (EnlargedData.MERGED_COUNT == null) return;
        LivingEntity self = (LivingEntity) (Object) this;
        if (self instanceof SulfurCube cube) {
            int count = cube.getEntityData().get(EnlargedData.MERGED_COUNT);
            if (count <= 0) return;

            Minecraft mc = Minecraft.getInstance();
            if (mc.player == null) return;

            // Pickable only when the camera is outside the cube AND an interaction item is held
            boolean outside = !cube.getBoundingBox().contains(mc.player.getEyePosition());
            boolean holdingInteractItem = mc.player.getMainHandItem().is(Items.BUCKET) ||
                mc.player.getOffhandItem().is(Items.BUCKET) ||
                mc.player.getMainHandItem().is(Items.POTENT_SULFUR) ||
                mc.player.getOffhandItem().is(Items.POTENT_SULFUR) ||
                mc.player.getMainHandItem().is(Items.SHEARS) || mc.player.getOffhandItem().is(Items.SHEARS) ||
                mc.player.getMainHandItem().has(DataComponents.DYE) ||
                mc.player.getOffhandItem().has(DataComponents.DYE) ||
                mc.player.getMainHandItem().is(Items.PHANTOM_MEMBRANE) ||
                mc.player.getOffhandItem().is(Items.PHANTOM_MEMBRANE) ||
                mc.player.getMainHandItem().is(Items.WATER_BUCKET) ||
                mc.player.getOffhandItem().is(Items.WATER_BUCKET);

            // This overrides vanilla in both directions. Standing inside the cube while holding
            // shears makes it unpickable, while aiming from outside with a water bucket makes it
            // pickable.
            cir.setReturnValue(outside && holdingInteractItem);
        }
    }
}
