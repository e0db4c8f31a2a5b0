package com.valterel.bettersulfurcubes.blocks;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Invisible block with no outline shape that powers redstone on every side at full strength, like a
 * redstone block; it stands for the block space a redstone-wearing sulfur cube is in.
 */
public class InvisibleRedstoneBlock extends Block {
    public static final MapCodec<InvisibleRedstoneBlock> CODEC = simpleCodec(InvisibleRedstoneBlock::new);

    @Override
    public MapCodec<InvisibleRedstoneBlock> codec() {
        return CODEC;
    }

    public InvisibleRedstoneBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    protected RenderShape getRenderShape(BlockState state) {
        // Nothing is drawn; the block exists only for its signal.
        return RenderShape.INVISIBLE;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // With an empty shape, the block cannot be targeted or outlined, so it never hides what
        // stands in its space.
        return Shapes.empty();
    }

    @Override
    protected boolean isSignalSource(BlockState state) {
        // Neighbouring redstone only asks getSignal of blocks that report themselves as signal
        // sources.
        return true;
    }

    @Override
    protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // Full strength of 15 whatever the direction, so all six sides are powered. Only the weak
        // signal is overridden, so, as with a redstone block, no neighbour is strongly powered
        // through it.
        return 15;
    }
}
