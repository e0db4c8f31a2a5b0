package com.valterel.bettersulfurcubes.mixin;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.cubemob.SulfurCube;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Applies to every Mob; only SulfurCube instances are affected.
 */
@Mixin(Mob.class)
public class MobMixin {

    /**
     * Keeps a leashed Sulfur Cube wearing a Chest from being handled by
     * Mob.checkAndHandleImportantInteractions when the player holds an item other than shears.
     */
    @Inject(method = "checkAndHandleImportantInteractions", at = @At("HEAD"), cancellable = true)
    private void chestCubes$preserveLeash(Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        Mob self = (Mob) (Object) this;
        if (self instanceof SulfurCube cube) {
            // If it has a chest and is leashed...
            if (cube.getItemBySlot(EquipmentSlot.BODY).is(Items.CHEST) && cube.isLeashed()) {
                // ...and the player holds something other than shears
                ItemStack held = player.getItemInHand(hand);
                // An empty hand or shears fall through to vanilla handling, so the leash can still
                // be dealt with those ways. PASS skips the vanilla important interactions for
                // every other held item.
                if (!held.isEmpty() && !held.is(Items.SHEARS)) {
                    cir.setReturnValue(InteractionResult.PASS);
                }
            }
        }
    }
}
