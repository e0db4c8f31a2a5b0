/*
 * Tests that a cube which swallowed a light-giving item keeps an invisible light block at its own
 * block position, read back by lightAt along the row y=0, z=0. The light follows the cube on the
 * next tick, but it goes at once when the cube is killed or discarded.
 */
package com.valterel.bettersulfurcubes;

import static org.junit.jupiter.api.Assertions.*;

import com.valterel.bettersulfurcubes.blocks.Blocks;
import com.valterel.bettersulfurcubes.blocks.InvisibleLightBlock;
import com.valterel.bettersulfurcubes.entity.FurnaceLitData;
import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.monster.cubemob.SulfurCube;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

class LightCubeTest {
    private final TestWorld world = new TestWorld();

    /**
     * Any block other than the invisible light block reads as 0, so air and stone both count as
     * dark.
     */
    private int lightAt(int x) {
        BlockState state = world.level.getBlockState(new BlockPos(x, 0, 0));
        return state.is(Blocks.INVISIBLE_LIGHT_BLOCK) ? state.getValue(InvisibleLightBlock.LIGHT_LEVEL) : 0;
    }

    @Test
    void lightCubeCarriesItsLight() {
        SulfurCube cube = world.cube(0, 0, 0, Items.GLOWSTONE);
        world.tick(1);
        assertEquals(15, lightAt(0));
        assertEquals(15, world.level.getBlockState(new BlockPos(0, 0, 0)).getLightEmission());
        cube.setPos(1.5, 0, 0.5);
        world.tick(1);
        assertEquals(0, lightAt(0));
        assertEquals(15, lightAt(1));

        // With stone at (2,0,0) the light has nowhere to go, so the stone must stay and the light
        // must stay at (1,0,0).
        world.level.setBlock(new BlockPos(2, 0, 0), net.minecraft.world.level.block.Blocks.STONE.defaultBlockState(), 3);
        cube.setPos(2.5, 0, 0.5);
        world.tick(1);
        assertTrue(world.level.getBlockState(new BlockPos(2, 0, 0)).is(net.minecraft.world.level.block.Blocks.STONE));
        assertEquals(15, lightAt(1), "the old light stays while the new spot is taken");

        cube.setPos(1.5, 0, 0.5);
        world.click(cube, new ItemStack(Items.SHEARS));
        world.tick(1);
        assertEquals(0, lightAt(1));
    }

    @Test
    void lightGoesWhenTheCubeDiesOrIsRemoved() {
        SulfurCube killed = world.cube(0, 0, 0, Items.TORCH);
        SulfurCube discarded = world.cube(1, 0, 0, Items.TORCH);
        world.tick(1);
        // A torch gives 14 where glowstone gives 15.
        assertEquals(14, lightAt(0));
        killed.hurtServer(world.level, new DamageSource(DamageTypes.GENERIC), 100);
        assertEquals(0, lightAt(0));
        discarded.discard();
        assertEquals(0, lightAt(1));
    }

    @Test
    void furnaceCubeLightsOnlyWhileLit() {
        SulfurCube cube = world.cube(0, 0, 0, Items.FURNACE);
        world.tick(1);
        assertEquals(0, lightAt(0));
        // The lit flag is set straight in the entity data, and the light of 13 comes only on the
        // next tick.
        cube.getEntityData().set(FurnaceLitData.LIT, true);
        world.tick(1);
        assertEquals(13, lightAt(0));
    }
}
