/*
 * Wall-mounted counterpart of the sulfur torch with the same soul-fire flame particles; the codec
 * rebuilds it from properties because the particle is fixed in the constructor.
 */
package com.valterel.bettersulfurcubes.blocks;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class SulfurWallTorchBlock extends WallTorchBlock {
    public static final MapCodec<WallTorchBlock> CODEC = simpleCodec(SulfurWallTorchBlock::new);

    public SulfurWallTorchBlock(BlockBehaviour.Properties properties) {
        super(ParticleTypes.SOUL_FIRE_FLAME, properties);
    }

    public MapCodec<WallTorchBlock> codec() {
        return CODEC;
    }
}
