/*
 * Before vanilla submits the block outline, a client-side wireframe box is drawn to preview where
 * an enlarged Sulfur Cube would go. If the player holds a sulfur cube bucket with a positive
 * stored merge count, the box previews placement at the block face under the crosshair. Otherwise,
 * holding potent sulfur while aiming at a cube that wears potent sulfur previews that cube's next
 * merge size. Sizes and half-widths come from EnlargedData. The box spans size blocks on each
 * axis, starts half blocks west and north of its base and rises from the base's y. It is drawn
 * white when the volume is free and red otherwise.
 */
package com.valterel.bettersulfurcubes.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.valterel.bettersulfurcubes.entity.EnlargedData;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.ARGB;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.cubemob.SulfurCube;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(LevelRenderer.class)
public class LevelRendererMixin {

    /**
     * A HEAD injection without cancellation, so the vanilla outline is still drawn after the
     * preview.
     */
    @Inject(method = "submitBlockOutline", at = @At("HEAD"))
    private void enlarged$renderPlacementPreview(PoseStack poseStack, SubmitNodeCollector collector,
            LevelRenderState levelRenderState, CallbackInfo ci) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null)
            return;

        // World-space boxes are drawn relative to this camera position.
        double camX = levelRenderState.cameraRenderState.pos.x;
        double camY = levelRenderState.cameraRenderState.pos.y;
        double camZ = levelRenderState.cameraRenderState.pos.z;

        // 1. Check for placement ghost if holding a BUCKETED Enlarged Cube
        int bucketCount = getEnlargedMergeCount(mc.player.getMainHandItem());
        // The main hand wins; the offhand is read only when the main-hand item gives no positive
        // count.
        if (bucketCount <= 0)
            bucketCount = getEnlargedMergeCount(mc.player.getOffhandItem());

        if (bucketCount > 0) {
            // Casts a ray from the eyes along the view direction out to block reach, against
            // outline shapes and ignoring fluids, to find the face a placement would target.
            BlockHitResult hitResult = mc.level.clip(new ClipContext(
                    mc.player.getEyePosition(),
                    mc.player.getEyePosition()
                            .add(mc.player.getViewVector(1.0f).scale(mc.player.blockInteractionRange())),
                    ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, mc.player));

            if (hitResult.getType() == HitResult.Type.BLOCK) {
                // The base is the neighbour on the hit face's side, the block a placed item would
                // occupy.
                BlockPos placePos = hitResult.getBlockPos().relative(hitResult.getDirection());
                int size = (int) EnlargedData.exterior(bucketCount);
                int half = EnlargedData.half(bucketCount);

                // The same volume and tests as the bucket placement hook: every block of the
                // size-cubed volume must be air, and EnlargedData.overlapsEnlargedCube must report
                // false.
                boolean valid = isVolumeAllAir(mc, placePos, -half, 0, -half, size, size, size) &&
                        !EnlargedData.overlapsEnlargedCube(mc.level, placePos, half, size, null);

                renderOutlineBox(poseStack, collector, camX, camY, camZ,
                        placePos.getX() - half, placePos.getY(), placePos.getZ() - half,
                        size, size, size, valid);
            }
            // Holding an enlarged bucket always ends here, so the merge preview never shows
            // alongside it, even when the ray hits nothing.
            return;
        }

        // 2. Check for combining preview if holding POTENT_SULFUR and looking at a Sulfur Cube wearing one
        boolean holdingPotent = mc.player.getMainHandItem().is(Items.POTENT_SULFUR) ||
                mc.player.getOffhandItem().is(Items.POTENT_SULFUR);
        if (!holdingPotent)
            return;

        // Without the tracked data key no merge count can be read, so no merge preview is drawn.
        if (EnlargedData.MERGED_COUNT == null)
            return;

        HitResult hit = mc.hitResult;
        if (hit instanceof EntityHitResult entityHit) {
            if (entityHit.getEntity() instanceof SulfurCube cube) {
                if (!cube.getItemBySlot(EquipmentSlot.BODY).is(Items.POTENT_SULFUR))
                    return;

                int currentCount = cube.getEntityData().get(EnlargedData.MERGED_COUNT);
                // A cube at MAX_MERGES cannot grow, so there is nothing to preview.
                if (currentCount >= EnlargedData.MAX_MERGES)
                    return;

                int nextCount = currentCount + 1;
                int nextSize = (int) EnlargedData.exterior(nextCount);
                int nextHalf = EnlargedData.half(nextCount);
                // An unmerged cube gets size 0, which makes isExtensionAllAir test every cell of
                // the next volume.
                int curSize = currentCount > 0 ? (int) EnlargedData.exterior(currentCount) : 0;
                int curHalf = EnlargedData.half(currentCount);

                // Render outline for the NEXT (expanded) size
                BlockPos center = cube.blockPosition();
                // Where the placement preview passes null to the overlap check, this passes the
                // cube being grown. Only the cells outside its current volume have to be air.
                boolean valid = isExtensionAllAir(mc, center, nextHalf, nextSize, curHalf, curSize, currentCount) &&
                        !EnlargedData.overlapsEnlargedCube(mc.level, center, nextHalf, nextSize, cube);

                renderOutlineBox(poseStack, collector, camX, camY, camZ,
                        center.getX() - nextHalf, center.getY(), center.getZ() - nextHalf,
                        nextSize, nextSize, nextSize, valid);
            }
        }
    }

    /**
     * Scans sizeX by sizeY by sizeZ blocks starting at origin plus the offsets and returns false
     * at the first non-air block; a zero size on any axis returns true.
     */
    @Unique
    private static boolean isVolumeAllAir(Minecraft mc, BlockPos origin, int offX, int offY, int offZ, int sizeX, int sizeY, int sizeZ) {
        for (int x = 0; x < sizeX; x++)
            for (int y = 0; y < sizeY; y++)
                for (int z = 0; z < sizeZ; z++)
                    if (!mc.level.getBlockState(origin.offset(offX + x, offY + y, offZ + z)).isAir())
                        return false;
        return true;
    }

    /**
     * Both volumes start at the center's y and sit half blocks west and north of the same center,
     * and only cells outside the current volume are tested. Example: with current half 1 and size
     * 3 and next half 2 and size 5, x runs from -2 to 2 and the cells from -1 to 1 that also fall
     * inside the current y and z ranges are skipped.
     */
    @Unique
    private static boolean isExtensionAllAir(Minecraft mc, BlockPos center, int nextHalf, int nextSize, int curHalf, int curSize, int currentCount) {
        for (int x = -nextHalf; x < -nextHalf + nextSize; x++) {
            for (int y = 0; y < nextSize; y++) {
                for (int z = -nextHalf; z < -nextHalf + nextSize; z++) {
                    // The currentCount guard makes every cell count as outside for an unmerged
                    // cube, whatever curHalf is.
                    boolean inCurrent = currentCount > 0 &&
                            x >= -curHalf && x < -curHalf + curSize &&
                            y >= 0 && y < curSize &&
                            z >= -curHalf && z < -curHalf + curSize;
                    if (!inCurrent) {
                        if (!mc.level.getBlockState(center.offset(x, y, z)).isAir())
                            return false;
                    }
                }
            }
        }
        return true;
    }

    @Unique
    private static void renderOutlineBox(PoseStack poseStack, SubmitNodeCollector collector,
            double camX, double camY, double camZ,
            double boxX, double boxY, double boxZ, int sizeX, int sizeY, int sizeZ, boolean valid) {
        // Both colors use alpha 0.8; white marks a free volume and light red a blocked one.
        int color = valid ? ARGB.colorFromFloat(0.8f, 1.0f, 1.0f, 1.0f) : ARGB.colorFromFloat(0.8f, 1.0f, 0.2f, 0.2f);
        poseStack.pushPose();
        // Moves the origin to the box corner relative to the camera, so the shape can be built
        // from 0 to size.
        poseStack.translate(boxX - camX, boxY - camY, boxZ - camZ);
        VoxelShape box = Shapes.box(0, 0, 0, sizeX, sizeY, sizeZ);
        collector.submitShapeOutline(poseStack, box, RenderTypes.lines(), color, 6.0f, false);
        // Pops the pushed pose so later drawing sees the stack unchanged.
        poseStack.popPose();
    }

    @Unique
    private static int getEnlargedMergeCount(ItemStack stack) {
        // Returns the EnlargedMergeCount stored in a sulfur cube bucket's entity data. It returns
        // 0 for any other item, for a bucket without entity data, or when the key is missing.
        if (!stack.is(Items.SULFUR_CUBE_BUCKET)) return 0;
        CustomData customData = stack.get(DataComponents.BUCKET_ENTITY_DATA);
        if (customData == null) return 0;
        CompoundTag tag = customData.copyTag();
        return tag.getIntOr("EnlargedMergeCount", 0);
    }
}
