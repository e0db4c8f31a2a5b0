/*
 * Tests that a cube holding a redstone block fills its own block with an invisible, shapeless
 * redstone block. That block powers the neighbouring spots, moves with the cube and sends
 * neighbour updates only when it changes spot. The tests also check that a real redstone block
 * placed in the cube's spot is kept. They check too that the redstone cube ignores in-wall damage
 * while a cobblestone cube does not.
 */
package com.valterel.bettersulfurcubes;

import static org.junit.jupiter.api.Assertions.*;

import com.valterel.bettersulfurcubes.blocks.Blocks;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.monster.cubemob.SulfurCube;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.redstone.Orientation;
import org.junit.jupiter.api.Test;

class RedstoneCubeTest {
    private final TestWorld world = new TestWorld();

    /** A block that hears its neighbours change. */
    static class Listener extends Block {
        /**
         * Positions at which this block was told of a neighbour change, in the order heard; the
         * test clears the list between steps.
         */
        final List<BlockPos> heard = new ArrayList<>();
        Listener() { super(BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("test", "listener")))); }
        @Override protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighbor, Orientation orientation, boolean moved) { heard.add(pos); }
    }

    @Test
    void redstoneCubePowersItsSpaceAndUpdatesAsItMoves() {
        Listener listener = new Listener();
        BlockPos aboveOld = new BlockPos(0, 1, 0), aboveNew = new BlockPos(1, 1, 0);
        // Flag 0 places the listeners without sending updates, so everything they record comes
        // from the cube.
        world.level.setBlock(aboveOld, listener.defaultBlockState(), 0);
        world.level.setBlock(aboveNew, listener.defaultBlockState(), 0);
        SulfurCube cube = world.cube(0, 0, 0, Items.REDSTONE_BLOCK);

        BlockState space = world.level.getBlockState(new BlockPos(0, 0, 0));
        assertTrue(space.is(Blocks.INVISIBLE_REDSTONE_BLOCK));
        assertEquals(RenderShape.INVISIBLE, space.getRenderShape());
        assertTrue(space.getShape(world.level, BlockPos.containing(0, 0, 0)).isEmpty());
        // (1,0,0) touches the powered spot and gets a signal, while (2,0,0) is two blocks away and
        // gets none.
        assertTrue(world.level.hasNeighborSignal(new BlockPos(1, 0, 0)));
        assertFalse(world.level.hasNeighborSignal(new BlockPos(2, 0, 0)));

        // The power block is in place before any tick, yet the block above hears of it only on the
        // first tick, and not again while the cube stays put.
        world.tick(1);
        assertEquals(List.of(aboveOld), listener.heard);
        listener.heard.clear();
        world.tick(1);
        assertEquals(List.of(), listener.heard, "no update while it stays");
        cube.setPos(1.5, 0, 0.5);
        world.tick(1);
        // After the move the old spot turns to air, and the blocks above the old and the new spot
        // both hear, old first.
        assertEquals(List.of(aboveOld, aboveNew), listener.heard);
        assertTrue(world.level.getBlockState(new BlockPos(0, 0, 0)).isAir());
    }

    @Test
    void realPowerSourceIsKept() {
        world.cube(0, 0, 0, Items.REDSTONE_BLOCK);
        world.level.setBlock(new BlockPos(0, 0, 0), net.minecraft.world.level.block.Blocks.REDSTONE_BLOCK.defaultBlockState(), 0);
        assertTrue(world.level.getBlockState(new BlockPos(0, 0, 0)).is(net.minecraft.world.level.block.Blocks.REDSTONE_BLOCK));
    }

    @Test
    void redstoneCubeTakesNoSuffocationDamage() {
        SulfurCube cube = world.cube(0, 0, 0, Items.REDSTONE_BLOCK);
        // IN_WALL damage returns false and leaves health at 20, while GENERIC damage of 5 lands
        // and leaves 15; a cobblestone cube still takes IN_WALL damage.
        assertFalse(cube.hurtServer(world.level, new DamageSource(DamageTypes.IN_WALL), 5));
        assertEquals(20, cube.getHealth());
        assertTrue(cube.hurtServer(world.level, new DamageSource(DamageTypes.GENERIC), 5));
        assertEquals(15, cube.getHealth());
        SulfurCube plain = world.cube(3, 0, 0, Items.COBBLESTONE);
        assertTrue(plain.hurtServer(world.level, new DamageSource(DamageTypes.IN_WALL), 5));
    }
}
