// Stand-in for Minecraft's wall torch: faces away from the wall it hangs on.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class WallTorchBlock extends TorchBlock {
    public static final MapCodec<WallTorchBlock> CODEC = simpleCodec(p -> new WallTorchBlock(ParticleTypes.FLAME, p));
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
    public WallTorchBlock(SimpleParticleType flameParticle, Properties properties) { super(flameParticle, properties); }
    @Override public MapCodec<? extends WallTorchBlock> codec() { return CODEC; }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(FACING); }
    /**
     * Faces the clicked side and gives null for a top or bottom face, without Minecraft's check
     * for a wall behind it or its fallback to other looking directions.
     */
    @Override public BlockState getStateForPlacement(UseOnContext context) {
        Direction face = context.getClickedFace();
        return face.getAxis() == Direction.Axis.Y ? null : defaultBlockState().setValue(FACING, face);
    }
    @Override public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        Direction back = state.getValue(FACING).getOpposite();
        double x = pos.getX() + 0.5 + 0.27 * back.getStepX(), y = pos.getY() + 0.92, z = pos.getZ() + 0.5 + 0.27 * back.getStepZ();
        level.addParticle(ParticleTypes.SMOKE, x, y, z, 0, 0, 0);
        level.addParticle(flameParticle, x, y, z, 0, 0, 0);
    }
}
