/*
 * Gives the block state an integer light level from 0 to 15, skips drawing the block and reports
 * an empty outline shape. The codec rebuilds the block from its properties alone, so the level
 * exists only in each placed state.
 */
package com.valterel.bettersulfurcubes.blocks;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Invisible block with no outline shape that gives off the light level held in its state; a
 * light-emitting sulfur cube places it where it stands.
 */
public class InvisibleLightBlock extends Block {
    public static final MapCodec<InvisibleLightBlock> CODEC = simpleCodec(InvisibleLightBlock::new);

    /**
     * The range is inclusive, so it allows sixteen values, the span of block light levels.
     */
    public static final IntegerProperty LIGHT_LEVEL = IntegerProperty.create("level", 0, 15);

    @Override
    public MapCodec<InvisibleLightBlock> codec() {
        return CODEC;
    }

    public InvisibleLightBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * Without adding the property here, the block's states would not carry LIGHT_LEVEL, and
     * reading or setting it on them would fail.
     */
    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(LIGHT_LEVEL);
    }

    /**
     * INVISIBLE tells the renderer to draw no model for any state of this block.
     */
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.INVISIBLE;
    }

    /**
     * An empty shape leaves nothing for the crosshair outline to trace, whatever the state or
     * position.
     */
    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.empty();
    }
}
