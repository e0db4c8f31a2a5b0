/*
 * Frogs pick attack targets through this sensor's matching test, and this injection replaces that
 * test's answer only for Sulfur Cubes, so every other entity gets the vanilla result. A cube with
 * anything in its body slot is never matched. A bare cube is matched only when the vanilla
 * attackable check passes and it is nearer than 10 blocks.
 */
package com.valterel.bettersulfurcubes.mixin;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.sensing.FrogAttackablesSensor;
import net.minecraft.world.entity.ai.sensing.Sensor;
import net.minecraft.world.entity.monster.cubemob.SulfurCube;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(FrogAttackablesSensor.class)
public class FrogAttackablesSensorMixin {

    /**
     * Prevents Frogs from targeting Sulfur Cubes wearing anything in the body slot.
     */
    @Inject(method = "isMatchingEntity", at = @At("HEAD"), cancellable = true)
    private void sulfurCube$isMatchingEntity(ServerLevel level, LivingEntity body, LivingEntity mob,
            CallbackInfoReturnable<Boolean> cir) {
        // Setting a return value from a cancellable HEAD injection skips the vanilla body, so the
        // cube rule fully replaces it.
        if (mob instanceof SulfurCube cube) {
            // Any armored cube is immune.
            if (!cube.getItemBySlot(EquipmentSlot.BODY).isEmpty()) {
                cir.setReturnValue(false);
                return;
            }

            // Unarmored cubes: attackable only when within 10 blocks.
            boolean attackable = Sensor.isEntityAttackable(level, body, mob) && mob.closerThan(body, 10.0);
            // Example: a bare cube 12 blocks away that vanilla calls attackable still yields
            // false.
            cir.setReturnValue(attackable);
        }
    }
}
