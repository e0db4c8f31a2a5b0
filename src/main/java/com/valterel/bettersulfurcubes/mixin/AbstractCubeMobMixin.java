/*
 * Adds per-tick behaviour to sulfur cubes (and only to SulfurCube instances) based on the item in
 * their BODY slot, through several injections into tick, die, remove, getDefaultDimensions and
 * onSyncedDataUpdated. The server-side tail hooks send redstone neighbour updates, keep an
 * invisible light block under the cube, run the TNT fuse and place a structure template around
 * enlarged cubes, while the client-side tail hook spawns furnace particles and sounds. The head
 * hooks turn pending NBT into a template and pin enlarged cubes in place. State that must survive
 * between ticks lives in the unique fields: the last redstone and light positions, the template,
 * its pending NBT, the pending-place flag and the rotation. Any hook whose synced-data accessor
 * from FurnaceLitData, TntFuseData or EnlargedData is null does nothing.
 */
package com.valterel.bettersulfurcubes.mixin;

import com.valterel.bettersulfurcubes.blocks.InvisibleLightBlock;
import com.valterel.bettersulfurcubes.blocks.InvisibleTntBlock;
import com.valterel.bettersulfurcubes.entity.EnlargedData;
import com.valterel.bettersulfurcubes.entity.FurnaceLitData;
import com.valterel.bettersulfurcubes.entity.IEnlargedCube;
import com.valterel.bettersulfurcubes.entity.TntFuseData;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.monster.cubemob.AbstractCubeMob;
import net.minecraft.world.entity.monster.cubemob.SulfurCube;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockIgnoreProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

import org.spongepowered.asm.mixin.Implements;
import org.spongepowered.asm.mixin.Interface;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Adds behaviour of the absorbed block to sulfur cubes:
 * <ul>
 *   <li>redstone blocks update neighbouring redstone as the cube moves;</li>
 *   <li>any block whose state reports a non-zero light emission illuminates
 *       the world via an invisible light-emitting block;</li>
 *   <li>lit furnaces, blast furnaces and smokers show particles and sounds;</li>
 *   <li>TNT runs a fuse and explodes;</li>
 *   <li>enlarged (merged) cubes are resized, frozen in place and place their
 *       stored structure template.</li>
 * </ul>
 */
@Mixin(AbstractCubeMob.class)
@Implements(@Interface(iface = IEnlargedCube.class, prefix = "enlarged$"))
public class AbstractCubeMobMixin {

    /**
     * Block where neighbours were last notified; null until the first redstone tick, so that first
     * tick always sends updates.
     */
    @Unique private BlockPos redstoneCubes$lastBlockPos = null;
    /**
     * Position of the invisible light block this cube placed, or null if it owns none; cleanup and
     * the move logic only delete a block here while it is still the light block.
     */
    @Unique private BlockPos lightCubes$lastBlockPos = null;

    /* ── Redstone emission ── */

    @Inject(method = "tick", at = @At("TAIL"))
    private void redstoneCubes$tick(CallbackInfo ci) {
        // Going through Object lets the mixin instance be cast to the target class it is merged
        // into.
        AbstractCubeMob self = (AbstractCubeMob) (Object) this;
        if (!(self instanceof SulfurCube cube)) return;
        if (!(cube.level() instanceof ServerLevel serverLevel)) return;

        if (!cube.getItemBySlot(EquipmentSlot.BODY).is(Items.REDSTONE_BLOCK)) return;
        if (cube.isRemoved()) return;

        BlockPos currentPos = cube.blockPosition();

        // Returns while the cube stays inside one block, so updates fire once per block change and
        // not every tick.
        if (redstoneCubes$lastBlockPos != null && currentPos.equals(redstoneCubes$lastBlockPos)) return;

        // Both the vacated block's neighbours and the new block's neighbours are notified, so
        // redstone on both sides recomputes.
        if (redstoneCubes$lastBlockPos != null)
            serverLevel.updateNeighborsAt(redstoneCubes$lastBlockPos, Blocks.REDSTONE_BLOCK);
        serverLevel.updateNeighborsAt(currentPos, Blocks.REDSTONE_BLOCK);
        redstoneCubes$lastBlockPos = currentPos;
    }

    /* ── Dynamic light emission based on absorbed block ── */

    @Inject(method = "tick", at = @At("TAIL"))
    private void lightCubes$tick(CallbackInfo ci) {
        AbstractCubeMob self = (AbstractCubeMob) (Object) this;
        if (!(self instanceof SulfurCube cube)) return;
        if (!(cube.level() instanceof ServerLevel serverLevel)) return;

        ItemStack body = cube.getItemBySlot(EquipmentSlot.BODY);
        int emission = 0;

        // An empty body keeps emission at 0, and redstone and TNT bodies are left to their own
        // hooks, so they never produce light here.
        if (!body.isEmpty() && !body.is(Items.REDSTONE_BLOCK) && !body.is(Items.TNT)) {
            Block absorbed = Block.byItem(body.getItem());
            BlockState baseState = absorbed.defaultBlockState();

            // For blocks with a LIT property, the light comes from the synced LIT flag applied to
            // the default state, so an unlit furnace state emits 0 and the light is removed until
            // it is lit again.
            if (baseState.hasProperty(BlockStateProperties.LIT) && FurnaceLitData.LIT != null) {
                boolean lit = cube.getEntityData().get(FurnaceLitData.LIT);
                emission = baseState.setValue(BlockStateProperties.LIT, lit).getLightEmission();
            } else {
                emission = baseState.getLightEmission();
            }
        }

        // Zero emission, including a body swapped to a non-glowing block, removes any light block
        // placed earlier.
        if (emission <= 0) {
            lightCubes$cleanup(serverLevel);
            return;
        }

        BlockPos currentPos = cube.blockPosition();

        // Already showing correct light at the correct position — done.
        if (currentPos.equals(lightCubes$lastBlockPos)) {
            // When the last position is null, equals is false, so this check only runs once a
            // light has been placed.
            BlockState existing = serverLevel.getBlockState(currentPos);
            if (existing.is(com.valterel.bettersulfurcubes.blocks.Blocks.INVISIBLE_LIGHT_BLOCK)
                    && existing.getValue(InvisibleLightBlock.LIGHT_LEVEL) == emission) {
                return;
            }
            // The light block here is gone or shows a stale level, for example after the emission
            // changed. Forgetting the position makes oldPos null, so the block is rewritten in
            // place and is never deleted as an old position.
            lightCubes$lastBlockPos = null;
        }

        // Saved before the field is overwritten, so the previous light can be removed after the
        // new one exists.
        BlockPos oldPos = lightCubes$lastBlockPos;

        // Try to place at the new position first (before removing old).
        BlockState stateAtNew = serverLevel.getBlockState(currentPos);
        // Only air or this mod's invisible blocks are overwritten, so the light never replaces a
        // real block.
        boolean canPlace = stateAtNew.isAir()
                || stateAtNew.is(com.valterel.bettersulfurcubes.blocks.Blocks.INVISIBLE_LIGHT_BLOCK)
                || stateAtNew.is(com.valterel.bettersulfurcubes.blocks.Blocks.INVISIBLE_REDSTONE_BLOCK)
                || stateAtNew.is(com.valterel.bettersulfurcubes.blocks.Blocks.INVISIBLE_TNT_BLOCK);

        // If the new spot is occupied, the field keeps the old position, the old light stays, and
        // the next tick tries again.
        if (canPlace) {
            // UPDATE_ALL notifies neighbours and sends the change to clients.
            serverLevel.setBlock(currentPos,
                    com.valterel.bettersulfurcubes.blocks.Blocks.INVISIBLE_LIGHT_BLOCK.defaultBlockState()
                            .setValue(InvisibleLightBlock.LIGHT_LEVEL, emission),
                    Block.UPDATE_ALL);
            lightCubes$lastBlockPos = currentPos;

            // New block placed successfully — safe to remove the old one.
            if (oldPos != null && !oldPos.equals(currentPos)
                    && serverLevel.getBlockState(oldPos)
                            .is(com.valterel.bettersulfurcubes.blocks.Blocks.INVISIBLE_LIGHT_BLOCK)) {
                // Checked first so that a block which replaced the light since then is not
                // destroyed.
                serverLevel.removeBlock(oldPos, false);
            }
        }
        // If we couldn't place at the new spot, keep the old one alive.
    }

    /* ── Remove invisible blocks when the cube dies or is removed ── */

    @Inject(method = "die", at = @At("HEAD"), require = 0)
    private void lightCubes$die(DamageSource source, CallbackInfo ci) {
        // Cleanup clears the field, so when both the die hook and the remove hook run, the second
        // call finds nothing to do.
        AbstractCubeMob self = (AbstractCubeMob) (Object) this;
        if (!(self instanceof SulfurCube)) return;
        if (!(self.level() instanceof ServerLevel serverLevel)) return;

        lightCubes$cleanup(serverLevel);
    }

    /**
     * Runs for every removal reason, including the discard that follows a TNT explosion below.
     */
    @Inject(method = "remove", at = @At("HEAD"))
    private void lightCubes$remove(Entity.RemovalReason reason, CallbackInfo ci) {
        AbstractCubeMob self = (AbstractCubeMob) (Object) this;
        if (!(self instanceof SulfurCube)) return;
        if (!(self.level() instanceof ServerLevel serverLevel)) return;

        lightCubes$cleanup(serverLevel);
    }

    @Unique
    private void lightCubes$cleanup(ServerLevel serverLevel) {
        if (lightCubes$lastBlockPos != null) {
            if (serverLevel.getBlockState(lightCubes$lastBlockPos)
                    .is(com.valterel.bettersulfurcubes.blocks.Blocks.INVISIBLE_LIGHT_BLOCK)) {
                serverLevel.removeBlock(lightCubes$lastBlockPos, false);
            }
            // Cleared even when the stored position no longer holds the light block, so a stale
            // position is never reused.
            lightCubes$lastBlockPos = null;
        }
    }

    /* ── Furnace smoke/flame particles ── */

    @Inject(method = "tick", at = @At("TAIL"))
    private void furnaceCubes$particleTick(CallbackInfo ci) {
        AbstractCubeMob self = (AbstractCubeMob) (Object) this;
        if (!(self instanceof SulfurCube cube)) return;
        // Particles and local sounds are client-only, so this relies on LIT being synced to
        // clients.
        if (!cube.level().isClientSide()) return;
        if (FurnaceLitData.LIT == null) return;
        if (!cube.getEntityData().get(FurnaceLitData.LIT)) return;
        // Continues on about one tick in five.
        if (cube.getRandom().nextInt(5) != 0) return;

        ItemStack body = cube.getItemBySlot(EquipmentSlot.BODY);
        boolean isFurnace = body.is(Items.FURNACE);
        boolean isBlast   = body.is(Items.BLAST_FURNACE);
        boolean isSmoker  = body.is(Items.SMOKER);
        if (!isFurnace && !isBlast && !isSmoker) return;

        double cx = cube.getX(), cy = cube.getY(), cz = cube.getZ();
        // fromYRot gives a horizontal facing whose steps are -1, 0 or 1. For example, facing south
        // gives fx 0 and fz 1, so the front point is cz + halfW.
        Direction facing = Direction.fromYRot(cube.getYRot());
        double fx = facing.getStepX(), fz = facing.getStepZ();
        double halfW = cube.getBbWidth() * 0.5;
        double frontX = cx + fx * halfW;
        double frontZ = cz + fz * halfW;
        RandomSource random = cube.getRandom();

        if (isSmoker) {
            // Smoker: smoke centered on top of cube
            if (random.nextDouble() < 0.1) {
                cube.level().playLocalSound(cx, cy, cz,
                        SoundEvents.SMOKER_SMOKE, SoundSource.BLOCKS, 1.0F, 1.0F, false);
            }
            // Smoke starts 0.1 above the top of the bounding box, centred on the cube.
            cube.level().addParticle(ParticleTypes.SMOKE,
                    cx, cy + cube.getBbHeight() + 0.1, cz, 0, 0, 0);
        } else {
            // Furnace & blast furnace: particles from front face
            double perp = random.nextDouble() * 0.6 - 0.3;
            // perp lies in [-0.3, 0.3) and shifts the particle along the front face: a Z-facing
            // cube is offset in X, and an X-facing cube in Z.
            double perpX = facing.getAxis() == Direction.Axis.Z ? perp : 0.0;
            double perpZ = facing.getAxis() == Direction.Axis.X ? perp : 0.0;

            // The height is a random fraction of the box height, up to 6/16 for a furnace or 9/16
            // for a blast furnace. For example, a box height of 1.0 on a furnace gives dy in [0,
            // 0.375).
            double dy = random.nextDouble() * (isFurnace ? 6.0 : 9.0) / 16.0 * cube.getBbHeight();

            // About 10% of particle ticks, which is roughly 2% of all ticks after the one-in-five
            // gate, play a crackle.
            if (random.nextDouble() < 0.1) {
                cube.level().playLocalSound(cx, cy, cz,
                        isBlast ? SoundEvents.BLASTFURNACE_FIRE_CRACKLE : SoundEvents.FURNACE_FIRE_CRACKLE,
                        SoundSource.BLOCKS, 1.0F, 1.0F, false);
            }

            cube.level().addParticle(ParticleTypes.SMOKE,
                    frontX + perpX, cy + dy, frontZ + perpZ, 0, 0, 0);

            // Only the plain furnace adds flame; the blast furnace emits smoke alone.
            if (isFurnace) {
                cube.level().addParticle(ParticleTypes.FLAME,
                        frontX + perpX, cy + dy, frontZ + perpZ, 0, 0, 0);
            }
        }
    }

    /* ── TNT fuse ── */

    @Inject(method = "tick", at = @At("TAIL"))
    private void tnt$tick(CallbackInfo ci) {
        AbstractCubeMob self = (AbstractCubeMob) (Object) this;
        if (!(self instanceof SulfurCube cube)) return;
        if (!(cube.level() instanceof ServerLevel serverLevel)) return;
        if (!cube.getItemBySlot(EquipmentSlot.BODY).is(Items.TNT)) return;
        if (TntFuseData.FUSE == null) return;

        // A fuse of 0 means unlit; any positive value is a fuse in progress that counts up each
        // tick.
        int fuse = cube.getEntityData().get(TntFuseData.FUSE);

        if (fuse <= 0) {
            // An unlit TNT cube that receives a redstone signal at its block position is handed to
            // InvisibleTntBlock.igniteCubeAt.
            if (serverLevel.hasNeighborSignal(cube.blockPosition())) {
                InvisibleTntBlock.igniteCubeAt(serverLevel, cube.blockPosition());
            }
            return;
        }

        // Counting up from 1, the fuse reaches 80 after 79 further ticks.
        fuse++;

        if (fuse >= 80) {
            // The fuse is reset before the explosion and discard.
            cube.getEntityData().set(TntFuseData.FUSE, 0);
            // The cube is the explosion's source entity, with power 4 and TNT block interaction.
            serverLevel.explode(cube, cube.getX(), cube.getY(), cube.getZ(), 4.0f,
                    Level.ExplosionInteraction.TNT);
            // Discarding goes through remove, so the light cleanup hook also runs.
            cube.discard();
        } else {
            cube.getEntityData().set(TntFuseData.FUSE, fuse);
        }
    }

    /* ── Enlarged dimensions ─────────────────────────────────────────── */

    /**
     * Override the entity's default dimensions so the hitbox matches the
     * enlarged size. Only applies when the cube has a positive merged count.
     */
    @Inject(method = "getDefaultDimensions", at = @At("RETURN"), cancellable = true)
    private void enlargedCube$getDefaultDimensions(Pose pose, CallbackInfoReturnable<EntityDimensions> cir) {
        // EnlargedData.exterior(count) gives one side length, used for both width and height.
        // Scalable dimensions still follow the entity's scale.
        AbstractCubeMob self = (AbstractCubeMob) (Object) this;
        if (!(self instanceof SulfurCube cube)) return;
        if (EnlargedData.MERGED_COUNT == null) return;
        int count = cube.getEntityData().get(EnlargedData.MERGED_COUNT);
        if (count <= 0) return;

        float ext = EnlargedData.exterior(count);
        cir.setReturnValue(EntityDimensions.scalable(ext, ext));
    }

    /**
     * When MERGED_COUNT syncs, refresh dimensions so the hitbox is updated.
     */
    @Inject(method = "onSyncedDataUpdated", at = @At("TAIL"))
    private void enlargedCube$onSyncedDataUpdated(EntityDataAccessor<?> key, CallbackInfo ci) {
        // Runs on whichever side receives the change. refreshDimensions calls back into
        // getDefaultDimensions, so the hook above resizes the hitbox.
        if (EnlargedData.MERGED_COUNT == null) return;
        if (!key.equals(EnlargedData.MERGED_COUNT)) return;
        AbstractCubeMob self = (AbstractCubeMob) (Object) this;
        self.refreshDimensions();
    }

    /**
     * Snap enlarged cubes to the block centre each tick and freeze them in
     * place; non-enlarged cubes get block placement blocking restored.
     */
    @Inject(method = "tick", at = @At("HEAD"))
    private void enlargedCube$snapAndFreeze(CallbackInfo ci) {
        // Runs at tick head, so the tail hooks in the same tick see the snapped position.
        AbstractCubeMob self = (AbstractCubeMob) (Object) this;
        if (!(self instanceof SulfurCube cube)) return;
        if (EnlargedData.MERGED_COUNT == null) return;
        int count = cube.getEntityData().get(EnlargedData.MERGED_COUNT);
        if (count <= 0) {
            if (!cube.blocksBuilding) {
                cube.blocksBuilding = true;
            }
            return;
        }

        // X and Z go to the block centre and Y to the block floor. For example, x -1.7 gives block
        // -2, which becomes -1.5.
        BlockPos bp = cube.blockPosition();
        cube.setPos(bp.getX() + 0.5, bp.getY(), bp.getZ() + 0.5);
        cube.setDeltaMovement(0, 0, 0);
        // The previous-tick rotation values are zeroed too, so interpolation between frames does
        // not swing the model.
        cube.setYRot(0);
        cube.yRotO = 0;
        // Prevent the model from rotating
        cube.setYBodyRot(0);
        cube.yBodyRotO = 0;
        cube.setYHeadRot(0);

        // Disabling AI stops the cube from choosing its own movement while enlarged.
        cube.setNoAi(true);

        // Lets blocks be placed inside the enlarged cube's space; the branch above restores
        // blocking once the count drops to 0.
        cube.blocksBuilding = false;
    }

    /**
     * Places the pending structure template around the cube on a server tick,
     * then clears the pending flag.
     */
    @Inject(method = "tick", at = @At("TAIL"))
    private void enlargedCube$tick(CallbackInfo ci) {
        // The flag is set through enlarged$setPendingPlace, and placement happens at most once per
        // request.
        if (!enlarged$pendingPlace) return;
        AbstractCubeMob self = (AbstractCubeMob) (Object) this;
        if (!(self instanceof SulfurCube cube)) return;
        if (!(cube.level() instanceof ServerLevel serverLevel)) return;
        if (EnlargedData.MERGED_COUNT == null) return;

        int mergeCount = cube.getEntityData().get(EnlargedData.MERGED_COUNT);
        // A request on a cube that is no longer enlarged is dropped.
        if (mergeCount <= 0) {
            enlarged$pendingPlace = false;
            return;
        }

        // A null or zero-size template places nothing, but the flag is still cleared below.
        if (enlarged$template != null && !enlarged$template.getSize().equals(Vec3i.ZERO)) {
            // The corner is the centre shifted by -half in X and Z, so the cube's block is local
            // (half, 0, half), which is also the rotation pivot. For example, half 2 and centre
            // (10,64,10) give corner (8,64,8) and a pivot at world (10,64,10).
            int half = EnlargedData.half(mergeCount);
            BlockPos center = cube.blockPosition();
            BlockPos corner = center.offset(-half, 0, -half);

            BlockPos localPivot = new BlockPos(half, 0, half);

            // The final argument is the block update flag for neighbour updates and client sync.
            // Air in the template is ignored, so existing blocks are kept where it has air.
            enlarged$template.placeInWorld(
                serverLevel,
                corner,
                corner,
                new StructurePlaceSettings()
                    .setIgnoreEntities(false)
                    .setRotation(enlarged$placementRotation)
                    .setRotationPivot(localPivot)
                    .addProcessor(BlockIgnoreProcessor.AIR),
                cube.getRandom(),
                Block.UPDATE_ALL
            );

            // The rotation applies to one placement only; later placements default to none.
            enlarged$placementRotation = Rotation.NONE;
        }
        enlarged$pendingPlace = false;
    }

    /* ── IEnlargedCube Implements Setup ── */
    /* These methods satisfy the IEnlargedCube interface via Mixin @Implements. */

    @Unique private StructureTemplate enlarged$template = null;
    /**
     * Consumed and cleared by the tail placement hook.
     */
    @Unique private boolean enlarged$pendingPlace = false;
    @Unique private Rotation enlarged$placementRotation = Rotation.NONE;

    public StructureTemplate enlarged$getTemplate() { return this.enlarged$template; }
    public void enlarged$setTemplate(StructureTemplate template) { this.enlarged$template = template; }

    public boolean enlarged$isPendingPlace() { return this.enlarged$pendingPlace; }
    public void enlarged$setPendingPlace(boolean pending) { this.enlarged$pendingPlace = pending; }

    /**
     * NBT waits here until a server tick, where the level's block registry lookup is available to
     * load it.
     */
    @Unique private CompoundTag enlarged$pendingNbt = null;
    public CompoundTag enlarged$getPendingNbt() { return this.enlarged$pendingNbt; }
    public void enlarged$setPendingNbt(CompoundTag nbt) { this.enlarged$pendingNbt = nbt; }

    public Rotation enlarged$getPlacementRotation() { return this.enlarged$placementRotation; }
    public void enlarged$setPlacementRotation(Rotation rotation) { this.enlarged$placementRotation = rotation; }

    @Inject(method = "tick", at = @At("HEAD"))
    private void enlargedCube$tickLoadPendingTemplate(CallbackInfo ci) {
        // On the client the NBT is never loaded; only the server turns it into a template.
        if (enlarged$pendingNbt == null) return;
        AbstractCubeMob self = (AbstractCubeMob) (Object) this;
        if (!(self instanceof SulfurCube cube)) return;
        if (!(cube.level() instanceof ServerLevel serverLevel)) return;

        this.enlarged$template = new StructureTemplate();
        this.enlarged$template.load(serverLevel.holderLookup(Registries.BLOCK), this.enlarged$pendingNbt);
        // Cleared so each stored NBT is loaded only once.
        this.enlarged$pendingNbt = null;
    }
}
