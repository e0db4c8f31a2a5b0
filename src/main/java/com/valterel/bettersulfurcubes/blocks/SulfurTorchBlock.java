/*
 * Floor torch that shows soul-fire flame particles; its codec rebuilds it from properties alone,
 * since the particle type is fixed in the constructor.
 */
package com.valterel.bettersulfurcubes.blocks;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.level.block.TorchBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class SulfurTorchBlock extends TorchBlock {
    public static final MapCodec<SulfurTorchBlock> CODEC = simpleCodec(SulfurTorchBlock::new);

    public SulfurTorchBlock(BlockBehaviour.Properties properties) {
        super(ParticleTypes.SOUL_FIRE_FLAME, properties);
    }

    @Override
    public MapCodec<? extends TorchBlock> codec() {
        return CODEC;
    }
}
