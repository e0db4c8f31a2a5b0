// Stand-in for Minecraft's cube mob base (slimes and sulfur cubes).
package net.minecraft.world.entity.monster.cubemob;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.level.Level;

public abstract class AbstractCubeMob extends Mob {
    protected AbstractCubeMob(Level level) { super(level); }
    @Override public void tick() { super.tick(); }
    @Override public void die(DamageSource source) { super.die(source); }
    @Override public void remove(RemovalReason reason) { super.remove(reason); }
    @Override protected EntityDimensions getDefaultDimensions(Pose pose) { return EntityDimensions.scalable(0.98f, 0.98f); }
    @Override public void onSyncedDataUpdated(EntityDataAccessor<?> key) { super.onSyncedDataUpdated(key); }
}
