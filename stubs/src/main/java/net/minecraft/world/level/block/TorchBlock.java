// Stand-in for Minecraft's standing torch: smoke and its flame particle on the client.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Has no support check, so it stays anywhere, unlike Minecraft's torch, which needs a block below.
 */
public class TorchBlock extends Block {
    public static final MapCodec<TorchBlock> CODEC = simpleCodec(p -> new TorchBlock(ParticleTypes.FLAME, p));
    protected final SimpleParticleType flameParticle;
    public TorchBlock(SimpleParticleType flameParticle, Properties properties) { super(properties); this.flameParticle = flameParticle; }
    @Override public MapCodec<? extends TorchBlock> codec() { return CODEC; }
    @Override public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        level.addParticle(ParticleTypes.SMOKE, pos.getX() + 0.5, pos.getY() + 0.7, pos.getZ() + 0.5, 0, 0, 0);
        level.addParticle(flameParticle, pos.getX() + 0.5, pos.getY() + 0.7, pos.getZ() + 0.5, 0, 0, 0);
    }
}
