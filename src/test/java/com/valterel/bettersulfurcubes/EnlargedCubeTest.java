/*
 * Checks cubes whose body is potent sulfur, which grow in merges when fed more potent sulfur.
 * Merge n gives a width of 2n+1, up to four merges. An enlarged cube is pinned to its block centre
 * and does not react to pushes, damage, portals or riding. Shears drop every merged piece. A
 * bucket carries the blocks and cubes inside the volume and places them rotated by the player's
 * facing. On the client, the tests check placement and growth preview outlines, picking rules and
 * render scale.
 */
package com.valterel.bettersulfurcubes;

import static org.junit.jupiter.api.Assertions.*;

import com.valterel.bettersulfurcubes.entity.EnlargedData;
import com.valterel.bettersulfurcubes.entity.IEnlargedState;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.SulfurCubeRenderer;
import net.minecraft.client.renderer.entity.state.SulfurCubeRenderState;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.ARGB;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.cubemob.SulfurCube;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class EnlargedCubeTest {
    private final TestWorld world = new TestWorld();

    private static int merges(SulfurCube cube) { return cube.getEntityData().get(EnlargedData.MERGED_COUNT); }

    /**
     * Each click uses a new single item, and the assertion makes sure that every click actually
     * merged.
     */
    private SulfurCube enlarged(int x, int z, int merges) {
        SulfurCube cube = world.cube(x, 0, z, Items.POTENT_SULFUR);
        for (int i = 0; i < merges; i++) world.click(cube, new ItemStack(Items.POTENT_SULFUR));
        assertEquals(merges, merges(cube));
        return cube;
    }

    private static boolean solidSpace(Level level, BlockPos pos) { return !level.getBlockState(pos).isAir(); }

    @Test
    void potentSulfurGrowsTheCubeUpToFourMerges() {
        SulfurCube cube = world.cube(0, 0, 0, Items.POTENT_SULFUR);
        ItemStack food = new ItemStack(Items.POTENT_SULFUR, 10);
        // The widths go 3, 5, 7 and 9 over four merges. That uses four of the ten items, leaving
        // 6.
        for (int merge = 1; merge <= 4; merge++) {
            assertEquals(InteractionResult.SUCCESS, world.click(cube, food));
            assertEquals(merge, merges(cube));
            assertEquals(2 * merge + 1, cube.getBbWidth(), 1e-6);
        }
        assertEquals(6, food.getCount());
        // A fifth merge is refused with PASS and takes no item.
        assertEquals(InteractionResult.PASS, world.click(cube, food));
        assertEquals(4, merges(cube));
        assertEquals(6, food.getCount());
    }

    @Test
    void growthNeedsFreeSpaceAndTheRightBody() {
        SulfurCube walled = enlarged(0, 0, 1);
        // The cube has one merge and is 3 wide over x -1 to 1. Growing to width 5 would cover x -2
        // to 2, so the stone at x 2, y 2 blocks it and nothing is taken.
        world.level.setBlock(new BlockPos(2, 2, 0), Blocks.STONE.defaultBlockState(), 3);
        ItemStack food = new ItemStack(Items.POTENT_SULFUR, 2);
        assertEquals(InteractionResult.PASS, world.click(walled, food));
        assertEquals(1, merges(walled));
        assertEquals(2, food.getCount());

        SulfurCube crowded = enlarged(10, 0, 1);
        // Grown to width 5, the cube at x 10 would cover x 8 to 12. That overlaps the neighbour at
        // x 13, which covers x 12 to 14, so growth is refused.
        enlarged(13, 0, 1);
        assertEquals(InteractionResult.PASS, world.click(crowded, food));
        assertEquals(1, merges(crowded));

        SulfurCube cobble = world.cube(20, 0, 0, Items.COBBLESTONE);
        // Potent sulfur does nothing to a cube whose body is cobblestone.
        world.click(cobble, food);
        assertEquals(0, merges(cobble));
    }

    @Test
    void potentSulfurCubeRefusesOtherItems() {
        SulfurCube cube = world.cube(0, 0, 0, Items.POTENT_SULFUR);
        for (Item item : List.of(Items.COBBLESTONE, Items.FLINT_AND_STEEL, Items.COAL)) {
            assertEquals(InteractionResult.PASS, world.click(cube, new ItemStack(item)));
            assertTrue(cube.getItemBySlot(EquipmentSlot.BODY).is(Items.POTENT_SULFUR));
        }
        // Dye is still accepted, so the refusal covers the shown items only.
        assertEquals(InteractionResult.SUCCESS, world.click(cube, new ItemStack(Items.RED_DYE)));
    }

    @Test
    void enlargedCubeIsFrozenAndLeftAlone() {
        SulfurCube cube = enlarged(0, 0, 1), plain = world.cube(10, 0, 0, Items.POTENT_SULFUR);
        // This entity always reports that it can be collided with, so it can be used to check the
        // cube's refusals of collision and riding.
        Entity solid = new Entity(world.level) {
            @Override public boolean canBeCollidedWith(Entity other) { return true; }
        };
        cube.setPos(0.8, 0, 0.2);
        cube.setYRot(45);
        world.tick(1);
        // After one tick the off-centre position snaps to the block centre 0.5, 0, 0.5 and the yaw
        // of 45 becomes 0.
        assertEquals(List.of(0.5, 0.0, 0.5, 0f), List.of(cube.getX(), cube.getY(), cube.getZ(), cube.getYRot()));
        assertTrue(cube.isNoAi());
        assertFalse(cube.blocksBuilding);

        // A piston move of one block leaves the enlarged cube at 0.5, while the plain cube goes
        // from 10.5 to 11.5.
        cube.move(MoverType.PISTON, new Vec3(1, 0, 0));
        plain.move(MoverType.PISTON, new Vec3(1, 0, 0));
        assertEquals(0.5, cube.getX());
        assertEquals(11.5, plain.getX());
        plain.setPos(1.5, 0, 0.5);
        plain.push(cube);
        cube.push(plain);
        // Pushing either way must leave both velocities at zero. Vec3.ZERO.length() is 0.
        assertEquals(Vec3.ZERO.length(), plain.getDeltaMovement().length() + cube.getDeltaMovement().length());
        assertFalse(cube.isPushable());
        assertFalse(cube.canCollideWith(solid));
        assertFalse(cube.startRiding(solid, false, false));
        assertFalse(cube.canUsePortal(false));
        assertTrue(cube.fireImmune());
        // Wall damage is refused, which matters because the cube's body overlaps solid blocks.
        assertFalse(cube.hurtServer(world.level, new DamageSource(DamageTypes.IN_WALL), 5));

        // The plain cube is moved back to its start position so that each contrast check runs
        // under the same conditions.
        plain.setPos(10.5, 0, 0.5);
        assertTrue(plain.isPushable() && plain.canCollideWith(solid) && plain.canUsePortal(false) && plain.startRiding(solid, false, false));
        assertFalse(plain.fireImmune());
        assertTrue(plain.hurtServer(world.level, new DamageSource(DamageTypes.IN_WALL), 5));
    }

    @Test
    void shearsDropEveryMergedPieceAndMergesAreSaved() {
        SulfurCube cube = enlarged(0, 0, 2);
        SulfurCube loaded = world.reload(cube, 20);
        assertEquals(2, merges(loaded));
        // Two merges give a width of 2·2+1 = 5 after loading.
        assertEquals(5, loaded.getBbWidth(), 1e-6);

        world.click(cube, new ItemStack(Items.SHEARS));
        assertTrue(cube.isRemoved());
        ItemEntity drop = (ItemEntity) world.level.getAllEntities().stream().filter(e -> e instanceof ItemEntity).findFirst().orElseThrow();
        assertTrue(drop.getItem().is(Items.POTENT_SULFUR));
        // One stack of 3 is dropped: the body piece plus one for each of the 2 merges.
        assertEquals(3, drop.getItem().getCount());
    }

    @Test
    void bucketCarriesTheInteriorAndPlacesItTurned() {
        // With one merge the cube fills blocks -1 to 1 in x and z and 0 to 2 in y. The stone
        // corner, the glowstone and the small cube are all inside it.
        SulfurCube cube = enlarged(0, 0, 1);
        SulfurCube inside = world.cube(1, 0, 1);
        world.level.setBlock(new BlockPos(-1, 0, -1), Blocks.STONE.defaultBlockState(), 3);
        world.level.setBlock(new BlockPos(1, 2, -1), Blocks.GLOWSTONE.defaultBlockState(), 3);
        world.level.addFreshEntity(world.player);
        // The player stands in block (1, 0, -1), inside the volume, facing yaw 0.
        world.player.setPos(1.5, 0, -0.5);
        world.player.setYRot(0);
        world.click(cube, new ItemStack(Items.BUCKET));
        assertFalse(world.player.isRemoved(), "a player standing inside stays");
        ItemStack bucket = world.player.getMainHandItem();
        CompoundTag data = bucket.get(DataComponents.BUCKET_ENTITY_DATA).copyTag();
        // The merge count goes with the bucket under the tag key EnlargedMergeCount.
        assertEquals(1, data.getIntOr("EnlargedMergeCount", 0));
        assertFalse(solidSpace(world.level, new BlockPos(-1, 0, -1)));
        assertFalse(solidSpace(world.level, new BlockPos(1, 2, -1)));
        assertTrue(inside.isRemoved());

        world.level.setBlock(new BlockPos(21, 2, 1), Blocks.STONE.defaultBlockState(), 3);
        // Placing at x 20 would fill x 19 to 21 and z -1 to 1, and the stone at (21, 2, 1) is
        // inside that space.
        assertNull(world.placeBucket(bucket.copy(), new BlockPos(20, 0, 0)), "the volume is not free");
        enlarged(40, 0, 1);
        // The cube at x 40 covers x 39 to 41, and a placement at x 42 would cover 41 to 43, so
        // they overlap in column 41.
        assertNull(world.placeBucket(bucket.copy(), new BlockPos(42, 0, 0)), "it would overlap an enlarged cube");

        // At yaw -90 each offset (x, z) maps to (z, -x). The stone at (-1, -1) moves to (-1, 1),
        // which is block (29, 0, 1), and the glowstone at (1, -1) moves to (-1, -1), which is
        // block (29, 2, -1).
        world.player.setYRot(-90);
        SulfurCube placed = world.placeBucket(bucket, new BlockPos(30, 0, 0));
        assertEquals(1, merges(placed));
        // The carried blocks only appear in the world after a tick.
        world.tick(1);
        assertTrue(world.level.getBlockState(new BlockPos(29, 0, 1)).is(Blocks.STONE), "turned a quarter counter-clockwise");
        assertTrue(world.level.getBlockState(new BlockPos(29, 2, -1)).is(Blocks.GLOWSTONE));
        assertFalse(solidSpace(world.level, new BlockPos(29, 0, -1)));
    }

    @Test
    void clientShowsPreviewsPicksFromOutsideAndScales() {
        ClientLevel client = new ClientLevel();
        Minecraft mc = Minecraft.getInstance();
        mc.level = client;
        mc.player = new LocalPlayer(client);
        mc.hitResult = null;
        client.setBlock(new BlockPos(0, 0, 0), Blocks.STONE.defaultBlockState(), 3);
        mc.player.setPos(0.5, 2, 0.5);
        // The player looks straight down at the stone block from above.
        mc.player.setXRot(90);
        ItemStack bucket = new ItemStack(Items.SULFUR_CUBE_BUCKET);
        CompoundTag tag = new CompoundTag();
        tag.putInt("EnlargedMergeCount", 1);
        bucket.set(DataComponents.BUCKET_ENTITY_DATA, net.minecraft.world.item.component.CustomData.of(tag));
        mc.player.setItemInHand(InteractionHand.MAIN_HAND, bucket);
        // The outline has white colour at 0.8 alpha. Its offset (-1, 1, -1) is the corner of the
        // 3-wide volume sitting on top of the targeted block.
        assertEquals(List.of(new SubmitNodeCollector.ShapeOutline(null, ARGB.colorFromFloat(0.8f, 1, 1, 1), new Vec3(-1, 1, -1))), outlines(mc));
        // Stone at (1, 3, 1) lies inside that volume of x -1 to 1 and y 1 to 3, so the preview
        // turns red.
        client.setBlock(new BlockPos(1, 3, 1), Blocks.STONE.defaultBlockState(), 3);
        assertEquals(ARGB.colorFromFloat(0.8f, 1, 0.2f, 0.2f), outlines(mc).get(0).color());

        SulfurCube cube = new SulfurCube(client);
        cube.setItemSlot(EquipmentSlot.BODY, new ItemStack(Items.POTENT_SULFUR));
        cube.setPos(10.5, 0, 0.5);
        client.addFreshEntity(cube);
        mc.hitResult = new EntityHitResult(cube);
        mc.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.POTENT_SULFUR));
        // When potent sulfur targets a plain cube at x 10.5, the outline shows the 3-wide growth
        // volume with its corner at (9, 0, -1).
        assertEquals(List.of(new SubmitNodeCollector.ShapeOutline(null, ARGB.colorFromFloat(0.8f, 1, 1, 1), new Vec3(9, 0, -1))), outlines(mc));
        mc.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.COAL));
        // An item that cannot grow the cube shows no outline.
        assertEquals(List.of(), outlines(mc));

        assertTrue(cube.isPickable(), "a plain cube keeps the vanilla answer");
        cube.getEntityData().set(EnlargedData.MERGED_COUNT, 2);
        // Setting the count directly also resizes the box: 2 merges give a width of 5.
        assertEquals(5, cube.getBbWidth(), 1e-6);
        // For an enlarged cube, picking depends on the held item and on where the player stands,
        // not on the vanilla rule.
        assertFalse(cube.isPickable(), "coal is no interaction item");
        mc.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.SHEARS));
        assertTrue(cube.isPickable());
        mc.player.setPos(10.5, 0, 0.5);
        assertFalse(cube.isPickable(), "not from inside");

        SulfurCubeRenderState state = new SulfurCubeRenderState();
        new SulfurCubeRenderer().extractRenderState(cube, state, 0);
        // With a width of 5 the render state has size 10.
        assertEquals(10, state.size);
        assertTrue(((IEnlargedState) state).enlarged$isEnlarged());
    }

    /** What the world renderer draws this frame, with the shapes left out and the camera at the origin. */
    private static List<SubmitNodeCollector.ShapeOutline> outlines(Minecraft mc) {
        // The level render state is empty, so the outline pass works only from the client state
        // set up in Minecraft's instance.
        SubmitNodeCollector collector = new SubmitNodeCollector();
        new LevelRenderer().submitBlockOutline(new com.mojang.blaze3d.vertex.PoseStack(), collector, new LevelRenderState());
        // The shape is replaced with null so that equality rests on colour and offset alone.
        return collector.outlines.stream().map(o -> new SubmitNodeCollector.ShapeOutline(null, o.color(), o.offset())).toList();
    }
}
