/*
 * Tests the TNT cube's fuse, kept in the entity data under TntFuseData.FUSE, where 0 means unlit
 * and a lit fuse counts up by one each tick. The fuse is lit by flint and steel, a fire charge,
 * fire and arrow damage, redstone, and InvisibleTntBlock.igniteCubeAt. The tests check that the
 * blast removes the cube and lights nearby TNT cubes. They also check that the renderer copies the
 * fuse into the render state to flash white.
 */
package com.valterel.bettersulfurcubes;

import static org.junit.jupiter.api.Assertions.*;

import com.valterel.bettersulfurcubes.blocks.InvisibleTntBlock;
import com.valterel.bettersulfurcubes.entity.ITntFuseState;
import com.valterel.bettersulfurcubes.entity.TntFuseData;
import net.minecraft.client.renderer.entity.SulfurCubeRenderer;
import net.minecraft.client.renderer.entity.state.SulfurCubeRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.monster.cubemob.SulfurCube;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class TntCubeTest {
    private final TestWorld world = new TestWorld();

    private static int fuse(SulfurCube cube) { return cube.getEntityData().get(TntFuseData.FUSE); }

    @Test
    void flintAndSteelLightsAFuseThatExplodesAt80() {
        SulfurCube cube = world.cube(0, 0, 0, Items.TNT);
        SulfurCube neighbour = world.cube(3, 0, 0, Items.TNT);
        world.level.setBlock(new BlockPos(2, 0, 0), Blocks.STONE.defaultBlockState(), 3);
        world.level.setBlock(new BlockPos(6, 0, 0), Blocks.STONE.defaultBlockState(), 3);
        ItemStack flint = new ItemStack(Items.FLINT_AND_STEEL);
        // Lighting sets the fuse to 1 and costs one point of durability, and a second click on the
        // lit cube must cost nothing.
        world.click(cube, flint);
        assertEquals(1, fuse(cube));
        assertEquals(1, flint.getDamageValue());
        world.click(cube, flint);
        assertEquals(1, flint.getDamageValue(), "a lit cube is not lit again");

        // The fuse counts from 1, so 78 ticks bring it to 79, and the next tick, which would bring
        // it to 80, explodes the cube and removes it.
        world.tick(78);
        assertEquals(79, fuse(cube));
        assertFalse(cube.isRemoved());
        world.tick(1);
        assertTrue(cube.isRemoved());
        // Stone one block from the cube is destroyed, stone six blocks away survives, and the TNT
        // cube three blocks away is lit by the blast.
        assertTrue(world.level.getBlockState(new BlockPos(2, 0, 0)).isAir());
        assertTrue(world.level.getBlockState(new BlockPos(6, 0, 0)).is(Blocks.STONE));
        assertTrue(fuse(neighbour) > 0, "the explosion lights the next TNT cube");
    }

    @Test
    void fireChargeIsUsedUpAndCreativeKeepsItems() {
        ItemStack charges = new ItemStack(Items.FIRE_CHARGE, 2);
        world.click(world.cube(0, 0, 0, Items.TNT), charges);
        assertEquals(1, charges.getCount());
        // With instabuild set, lighting leaves the flint and steel undamaged, while the fire
        // charge used before it was taken from the stack.
        world.player.getAbilities().instabuild = true;
        ItemStack flint = new ItemStack(Items.FLINT_AND_STEEL);
        SulfurCube cube = world.cube(2, 0, 0, Items.TNT);
        world.click(cube, flint);
        assertEquals(1, fuse(cube));
        assertEquals(0, flint.getDamageValue());
    }

    @Test
    void fireLavaAndArrowsLightInsteadOfHurting() {
        for (ResourceKey<DamageType> type : new ResourceKey[]{DamageTypes.IN_FIRE, DamageTypes.ON_FIRE, DamageTypes.LAVA, DamageTypes.ARROW}) {
            SulfurCube cube = world.cube(0, 0, 0, Items.TNT);
            // Fire, lava and arrow hits return false, keep health at 20 and set the fuse to 1;
            // each cube is discarded so the next one at (0,0,0) starts alone.
            assertFalse(cube.hurtServer(world.level, new DamageSource(type), 4));
            assertEquals(20, cube.getHealth());
            assertEquals(1, fuse(cube));
            cube.discard();
        }
        SulfurCube cube = world.cube(0, 0, 0, Items.TNT);
        assertTrue(cube.hurtServer(world.level, new DamageSource(DamageTypes.GENERIC), 4));
        assertEquals(0, fuse(cube));
    }

    @Test
    void redstoneLightsTheFuse() {
        SulfurCube byCube = world.cube(0, 0, 0, Items.TNT);
        SulfurCube redstone = world.cube(2, 0, 0, Items.REDSTONE_BLOCK);
        // At x=2 the redstone cube's power block is not beside (0,0,0), so the first tick leaves
        // the fuse at 0; moved to x=1.5 it becomes a neighbour, and the next tick lights the fuse.
        world.tick(1);
        assertEquals(0, fuse(byCube));
        redstone.setPos(1.5, 0, 0.5);
        world.tick(1);
        assertTrue(fuse(byCube) > 0, "a redstone cube moved next to it");

        SulfurCube byUpdate = world.cube(5, 0, 0, Items.TNT);
        // Flag 3 sends a neighbour update that lights the fuse at once, with no tick; flag 0 at
        // x=8 sends none, so that cube is lit only when a tick finds it in a powered spot.
        world.level.setBlock(new BlockPos(5, 1, 0), Blocks.REDSTONE_BLOCK.defaultBlockState(), 3);
        assertEquals(1, fuse(byUpdate), "a neighbour update while powered");

        SulfurCube standing = world.cube(8, 0, 0, Items.TNT);
        world.level.setBlock(new BlockPos(8, 1, 0), Blocks.REDSTONE_BLOCK.defaultBlockState(), 0);
        world.tick(1);
        assertEquals(1, fuse(standing), "standing in a powered spot");
    }

    @Test
    void ignitionReachesOnlyTntCubesInThatBlock() {
        SulfurCube here = world.cube(0, 0, 0, Items.TNT);
        SulfurCube other = world.cube(1, 0, 0, Items.TNT);
        SulfurCube sand = world.cube(0, 0, 0, Items.COBBLESTONE);
        // Only TNT cubes whose block is (0,0,0) are lit; the cobblestone cube in the same block
        // and the TNT cube next door keep a fuse of 0.
        InvisibleTntBlock.igniteCubeAt(world.level, new BlockPos(0, 0, 0));
        assertEquals(1, fuse(here));
        assertEquals(0, fuse(other));
        assertEquals(0, fuse(sand));
    }

    @Test
    void rendererFlashesWhiteWhileLit() {
        SulfurCubeRenderer renderer = new SulfurCubeRenderer();
        SulfurCube cube = world.cube(0, 0, 0, Items.TNT);
        SulfurCubeRenderState state = new SulfurCubeRenderState();
        for (int fuse : new int[]{0, 1, 4, 5, 9, 10, 14, 15, 20}) {
            cube.getEntityData().set(TntFuseData.FUSE, fuse);
            renderer.extractRenderState(cube, state, 0);
            assertEquals(fuse, ((ITntFuseState) state).tnt$getFuse());
            // White shows while the fuse is above 0 and fuse/5 is even: 1 and 4 are white, 5 and 9
            // are not, 10 and 14 are white, 15 is not, 20 is white, and 0 never is.
            boolean white = fuse > 0 && fuse / 5 % 2 == 0;
            assertEquals(white ? 1.0f : 0.0f, renderer.getWhiteOverlayProgress(state), "fuse " + fuse);
        }
    }
}
