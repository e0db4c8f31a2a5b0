/*
 * Makes enlarged sulfur cubes, meaning those whose MERGED_COUNT is above 0, inert to several
 * Entity mechanics. HEAD injections cancel piston moves, pushes and riding before vanilla runs.
 * RETURN injections override a vanilla boolean: pushability, collision and portal use can only
 * turn from true to false, and fire immunity only from false to true, so vanilla answers for every
 * other entity are left alone. Every hook does nothing while the MERGED_COUNT accessor is null.
 * There is no shared state; each call reads the synced count directly.
 */
package com.valterel.bettersulfurcubes.mixin;

import com.valterel.bettersulfurcubes.entity.EnlargedData;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.monster.cubemob.SulfurCube;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Keeps enlarged cubes from being pushed, moved by pistons, collided with,
 *  riding or using portals, and makes them fire-immune. */
@Mixin(Entity.class)
public class EntityMixin {

    @Inject(
        method = "move",
        at = @At("HEAD"),
        cancellable = true
    )
    private void enlarged$blockPistonMove(MoverType type, Vec3 movement, CallbackInfo ci) {
        // Only piston movement is cancelled; every other mover type passes through.
        if (type != MoverType.PISTON) return;
        if (EnlargedData.MERGED_COUNT == null) return;

        Entity self = (Entity) (Object) this;
        if (self instanceof SulfurCube cube) {
            if (cube.getEntityData().get(EnlargedData.MERGED_COUNT) > 0) {
                ci.cancel();
            }
        }
    }

    /**
     * require = 0 lets the mixin apply even if this target is not found.
     */
    @Inject(method = "isPushable", at = @At("RETURN"), cancellable = true, require = 0)
    private void enlarged$isPushable(CallbackInfoReturnable<Boolean> cir) {
        if (!cir.getReturnValue()) return;
        if (EnlargedData.MERGED_COUNT == null) return;

        Entity self = (Entity) (Object) this;
        if (self instanceof SulfurCube cube
                && cube.getEntityData().get(EnlargedData.MERGED_COUNT) > 0) {
            cir.setReturnValue(false);
        }
    }

    /**
     * The descriptor selects the Entity overload of push. It is cancelled when either side is
     * enlarged, so neither entity moves the other.
     */
    @Inject(method = "push(Lnet/minecraft/world/entity/Entity;)V", at = @At("HEAD"), cancellable = true)
    private void enlarged$push(Entity other, CallbackInfo ci) {
        if (EnlargedData.MERGED_COUNT == null) return;
        Entity self = (Entity) (Object) this;

        if (self instanceof SulfurCube cube) {
            if (cube.getEntityData().get(EnlargedData.MERGED_COUNT) > 0) {
                ci.cancel();
                return;
            }
        }

        if (other instanceof SulfurCube otherCube) {
            if (otherCube.getEntityData().get(EnlargedData.MERGED_COUNT) > 0) {
                ci.cancel();
                return;
            }
        }
    }

    /**
     * Checked in both directions, so an enlarged cube neither collides with others nor is collided
     * with through this method.
     */
    @Inject(method = "canCollideWith", at = @At("RETURN"), cancellable = true)
    private void enlarged$canCollideWith(Entity other, CallbackInfoReturnable<Boolean> cir) {
        if (!cir.getReturnValue()) return;
        if (EnlargedData.MERGED_COUNT == null) return;

        Entity self = (Entity) (Object) this;

        if (other instanceof SulfurCube otherCube
                && otherCube.getEntityData().get(EnlargedData.MERGED_COUNT) > 0) {
            cir.setReturnValue(false);
            return;
        }

        if (self instanceof SulfurCube selfCube
                && selfCube.getEntityData().get(EnlargedData.MERGED_COUNT) > 0) {
            cir.setReturnValue(false);
        }
    }

    /**
     * A false result means other entities do not treat the enlarged cube as solid.
     */
    @Inject(method = "canBeCollidedWith", at = @At("RETURN"), cancellable = true)
    private void enlarged$canBeCollidedWith(Entity attacker, CallbackInfoReturnable<Boolean> cir) {
        if (!cir.getReturnValue()) return;
        if (EnlargedData.MERGED_COUNT == null) return;

        Entity self = (Entity) (Object) this;
        if (self instanceof SulfurCube cube
                && cube.getEntityData().get(EnlargedData.MERGED_COUNT) > 0) {
            cir.setReturnValue(false);
        }
    }

    /**
     * Setting a return value at HEAD cancels the method, so riding returns false before vanilla
     * logic runs.
     */
    @Inject(method = "startRiding(Lnet/minecraft/world/entity/Entity;ZZ)Z", at = @At("HEAD"), cancellable = true)
    private void enlarged$preventRiding(Entity vehicle, boolean force, boolean sendMessage, CallbackInfoReturnable<Boolean> cir) {
        if (EnlargedData.MERGED_COUNT == null) return;

        Entity self = (Entity) (Object) this;
        if (self instanceof SulfurCube cube
                && cube.getEntityData().get(EnlargedData.MERGED_COUNT) > 0) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "canUsePortal", at = @At("RETURN"), cancellable = true)
    private void enlarged$canUsePortal(boolean ignorePassenger, CallbackInfoReturnable<Boolean> cir) {
        // Only an allowed portal use is turned into a refusal; entities already refused stay
        // refused.
        if (!cir.getReturnValue()) return;
        if (EnlargedData.MERGED_COUNT == null) return;

        Entity self = (Entity) (Object) this;
        if (self instanceof SulfurCube cube
                && cube.getEntityData().get(EnlargedData.MERGED_COUNT) > 0) {
            cir.setReturnValue(false);
        }
    }

    /** Make enlarged cubes fire-immune. */
    @Inject(method = "fireImmune", at = @At("RETURN"), cancellable = true)
    private void enlarged$fireImmune(CallbackInfoReturnable<Boolean> cir) {
        if (cir.getReturnValue()) return; // already immune, don't touch
        if (EnlargedData.MERGED_COUNT == null) return;
        Entity self = (Entity) (Object) this;
        // Only enlarged cubes gain immunity; small cubes keep their vanilla fire behaviour.
        if (self instanceof SulfurCube cube
                && cube.getEntityData().get(EnlargedData.MERGED_COUNT) > 0) {
            cir.setReturnValue(true);
        }
    }

}
