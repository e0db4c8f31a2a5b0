// Stand-in for Minecraft's entity: position, size, synced data, movement rules and save hooks.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    public enum RemovalReason { KILLED, DISCARDED }
    private final Level level;
    protected final SynchedEntityData entityData;
    protected final RandomSource random = RandomSource.create();
    private double x, y, z;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot, xRot;
    public float yRotO;
    public boolean blocksBuilding;
    private EntityDimensions dimensions;
    private AABB bb;
    private RemovalReason removalReason;
    private Entity vehicle;

    protected Entity(Level level) {
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        defineSynchedData(builder);
        entityData = builder.build();
        dimensions = getDimensions(Pose.STANDING);
        setPos(0, 0, 0);
    }
    protected void defineSynchedData(SynchedEntityData.Builder builder) {}
    public void onSyncedDataUpdated(EntityDataAccessor<?> key) {}
    public SynchedEntityData getEntityData() { return entityData; }
    public Level level() { return level; }
    public RandomSource getRandom() { return random; }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Vec3 position() { return new Vec3(x, y, z); }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; bb = dimensions.makeBoundingBox(x, y, z); }
    public AABB getBoundingBox() { return bb; }
    public float getBbWidth() { return dimensions.width(); }
    public float getBbHeight() { return dimensions.height(); }
    /**
     * Every entity gets a fixed 0.25 by 0.25 size here, unlike Minecraft, which takes the size
     * from the entity type.
     */
    public EntityDimensions getDimensions(Pose pose) { return EntityDimensions.scalable(0.25f, 0.25f); }
    public void refreshDimensions() { dimensions = getDimensions(Pose.STANDING); setPos(x, y, z); }
    public Vec3 getEyePosition() { return new Vec3(x, y + getBbHeight() * 0.85, z); }
    /**
     * partialTick is ignored; Minecraft blends with the previous rotation.
     */
    public Vec3 getViewVector(float partialTick) {
        double pitch = Math.toRadians(xRot), yaw = -Math.toRadians(yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }
    public float getYRot() { return yRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }
    public Direction getDirection() { return Direction.fromYRot(getYRot()); }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 movement) { deltaMovement = movement; }
    public void setDeltaMovement(double dx, double dy, double dz) { setDeltaMovement(new Vec3(dx, dy, dz)); }
    public double distanceToSqr(Entity other) { return position().distanceToSqr(other.x, other.y, other.z); }
    public boolean closerThan(Entity other, double distance) { return distanceToSqr(other) < distance * distance; }

    public void tick() { yRotO = yRot; }
    /**
     * Moves straight through blocks and entities, unlike Minecraft, which resolves collisions
     * first.
     */
    public void move(MoverType type, Vec3 movement) { setPos(x + movement.x, y + movement.y, z + movement.z); }
    public boolean isAlive() { return !isRemoved(); }
    public boolean isPushable() { return isAlive(); }
    /**
     * Lacks Minecraft's square-root distance scaling and its checks for riders and entities
     * without physics.
     */
    public void push(Entity other) {
        double dx = other.x - x, dz = other.z - z, d = Math.max(Math.abs(dx), Math.abs(dz));
        if (d < 0.01) return;
        dx = dx / d * 0.05; dz = dz / d * 0.05;
        push(-dx, 0, -dz);
        other.push(dx, 0, dz);
    }
    public void push(double dx, double dy, double dz) { setDeltaMovement(deltaMovement.add(dx, dy, dz)); }
    public boolean canBeCollidedWith(Entity other) { return false; }
    public boolean canCollideWith(Entity other) { return other.canBeCollidedWith(this) && vehicle == null; }
    public boolean startRiding(Entity vehicle, boolean force, boolean sendEventAndTriggers) {
        if (vehicle == this || vehicle == this.vehicle) return false;
        this.vehicle = vehicle;
        return true;
    }
    public boolean canUsePortal(boolean allowPassengers) { return isAlive() && (allowPassengers || vehicle == null); }
    public boolean fireImmune() { return false; }
    public boolean isInvisible() { return false; }
    public InteractionResult interact(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    public ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack) {
        if (stack.isEmpty()) return null;
        ItemEntity item = new ItemEntity(level, x, y, z, stack);
        level.addFreshEntity(item);
        return item;
    }
    public boolean isRemoved() { return removalReason != null; }
    public void remove(RemovalReason reason) { removalReason = reason; }
    public void discard() { remove(RemovalReason.DISCARDED); }

    /**
     * Writes only the subclass data, unlike Minecraft, which also saves position, motion, rotation
     * and other shared fields.
     */
    public void saveWithoutId(ValueOutput output) { addAdditionalSaveData(output); }
    public void load(ValueInput input) { readAdditionalSaveData(input); }
    protected void addAdditionalSaveData(ValueOutput output) {}
    protected void readAdditionalSaveData(ValueInput input) {}
}
