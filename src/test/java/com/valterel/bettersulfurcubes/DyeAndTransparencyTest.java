/*
 * Checks the visual changes players can make to a cube with a body item. Dye stores a tint colour,
 * phantom membrane makes the cube transparent, and water or shears remove these again. Dye and
 * membrane each clear the other. Each result is read both from the synced entity data and from the
 * render state that the renderer extracts. The tests also cover saving and bucketing, container
 * cubes, empty cubes, and the lit furnace model.
 */
package com.valterel.bettersulfurcubes;

import static org.junit.jupiter.api.Assertions.*;

import com.valterel.bettersulfurcubes.entity.DyeColorData;
import com.valterel.bettersulfurcubes.entity.FurnaceLitData;
import com.valterel.bettersulfurcubes.entity.TransparentData;
import net.minecraft.client.renderer.entity.SulfurCubeRenderer;
import net.minecraft.client.renderer.entity.state.SulfurCubeRenderState;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.monster.cubemob.SulfurCube;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import org.junit.jupiter.api.Test;

class DyeAndTransparencyTest {
    private final TestWorld world = new TestWorld();
    private final SulfurCubeRenderer renderer = new SulfurCubeRenderer();

    /**
     * A colour of -1 has every bit set, so it is opaque white, the tint that leaves the model
     * unchanged. The tests use it to mean "no dye".
     */
    private static int color(SulfurCube cube) { return cube.getEntityData().get(DyeColorData.COLOR); }
    private static boolean transparent(SulfurCube cube) { return cube.getEntityData().get(TransparentData.TRANSPARENT); }

    private SulfurCubeRenderState render(SulfurCube cube) {
        SulfurCubeRenderState state = new SulfurCubeRenderState();
        // The extract step is run at partial tick 0, so what it reads is the entity's current
        // data.
        renderer.extractRenderState(cube, state, 0);
        return state;
    }

    @Test
    void dyeTintsTheCubeAndWaterWashesItOff() {
        SulfurCube cube = world.cube(0, 0, 0, Items.COBBLESTONE);
        assertEquals(-1, renderer.getModelTint(render(cube)));
        ItemStack dye = new ItemStack(Items.RED_DYE, 2);
        // One dye is taken from a stack of 2, leaving 1.
        assertEquals(InteractionResult.SUCCESS, world.click(cube, dye));
        assertEquals(DyeColor.RED.getTextureDiffuseColor(), color(cube));
        assertEquals(1, dye.getCount());
        // The model tint is the stored red colour as an opaque ARGB value.
        assertEquals(0xFFB02E26, renderer.getModelTint(render(cube)));

        // Washing turns the full bucket in the main hand into an empty one.
        world.click(cube, new ItemStack(Items.WATER_BUCKET));
        assertEquals(-1, color(cube));
        assertTrue(world.player.getMainHandItem().is(Items.BUCKET));
        // With nothing to wash, the click passes and the water bucket is not emptied.
        assertEquals(InteractionResult.PASS, world.click(cube, new ItemStack(Items.WATER_BUCKET)), "nothing to wash");
        assertTrue(world.player.getMainHandItem().is(Items.WATER_BUCKET));
    }

    @Test
    void phantomMembraneHidesTheCubeUntilWashed() {
        SulfurCube cube = world.cube(0, 0, 0, Items.COBBLESTONE);
        world.click(cube, new ItemStack(Items.BLUE_DYE));
        // Adding membrane after blue dye makes the cube transparent and resets the colour to -1.
        world.click(cube, new ItemStack(Items.PHANTOM_MEMBRANE));
        assertTrue(transparent(cube));
        assertEquals(-1, color(cube));
        SulfurCubeRenderState state = render(cube);
        // Transparency has to set both render flags, the general invisibility flag and the one for
        // the viewing player.
        assertTrue(state.isInvisible && state.isInvisibleToPlayer);
        world.click(cube, new ItemStack(Items.RED_DYE));
        assertFalse(transparent(cube), "dye clears transparency");
        // Water clears transparency too, not only colour, and the render state then shows the cube
        // again.
        world.click(cube, new ItemStack(Items.PHANTOM_MEMBRANE));
        world.click(cube, new ItemStack(Items.WATER_BUCKET));
        assertFalse(transparent(cube));
        assertFalse(render(cube).isInvisible);
    }

    @Test
    void emptyCubesTakeNoDyeOrMembrane() {
        // The cube has no body item. Creative mode is switched on so that using the items would
        // not depend on how many are left in the stack.
        SulfurCube cube = world.cube(0, 0, 0);
        world.player.getAbilities().instabuild = true;
        world.click(cube, new ItemStack(Items.RED_DYE));
        world.click(cube, new ItemStack(Items.PHANTOM_MEMBRANE));
        assertEquals(-1, color(cube));
        assertFalse(transparent(cube));
    }

    @Test
    void colourAndTransparencyAreSavedAndShearedOff() {
        SulfurCube dyed = world.cube(0, 0, 0, Items.COBBLESTONE);
        world.click(dyed, new ItemStack(Items.RED_DYE));
        // The colour comes through reload, and the transparency comes through bucketing.
        SulfurCube loaded = world.reload(dyed, 2);
        assertEquals(DyeColor.RED.getTextureDiffuseColor(), color(loaded));

        SulfurCube clear = world.cube(4, 0, 0, Items.COBBLESTONE);
        world.click(clear, new ItemStack(Items.PHANTOM_MEMBRANE));
        SulfurCube placed = world.rebucket(clear, 8);
        assertTrue(transparent(placed));

        // Shears reset both the colour and the transparency.
        world.click(loaded, new ItemStack(Items.SHEARS));
        world.click(placed, new ItemStack(Items.SHEARS));
        assertEquals(-1, color(loaded));
        assertFalse(transparent(placed));
    }

    @Test
    void containerCubesTakeDyeMembraneAndWater() {
        SulfurCube chest = world.cube(0, 0, 0, Items.CHEST);
        world.click(chest, new ItemStack(Items.RED_DYE));
        assertEquals(DyeColor.RED.getTextureDiffuseColor(), color(chest));
        world.click(chest, new ItemStack(Items.PHANTOM_MEMBRANE));
        assertTrue(transparent(chest));
        assertEquals(-1, color(chest));
        world.click(chest, new ItemStack(Items.WATER_BUCKET));
        assertFalse(transparent(chest));
        assertTrue(world.player.getMainHandItem().is(Items.BUCKET));
        assertNull(world.player.containerMenu, "no menu opened");
    }

    @Test
    void litFurnaceCubeShowsTheLitModel() {
        SulfurCube cube = world.cube(0, 0, 0, Items.FURNACE);
        assertFalse(render(cube).bodyModel.blockState.getValue(BlockStateProperties.LIT));
        // Setting LIT directly selects the lit variant of the furnace block state for the body
        // model.
        cube.getEntityData().set(FurnaceLitData.LIT, true);
        assertTrue(render(cube).bodyModel.blockState.getValue(BlockStateProperties.LIT));
    }
}
