// Stand-in for Minecraft's lantern: standing, or hanging when placed under a block.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class LanternBlock extends Block {
    public static final MapCodec<LanternBlock> CODEC = simpleCodec(LanternBlock::new);
    public LanternBlock(Properties properties) { super(properties); }
    @Override public MapCodec<LanternBlock> codec() { return CODEC; }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(BlockStateProperties.HANGING); }
    /**
     * Hangs only when the clicked face is DOWN and never returns null, whereas Minecraft also
     * checks support and waterlogging.
     */
    @Override public BlockState getStateForPlacement(UseOnContext context) {
        return defaultBlockState().setValue(BlockStateProperties.HANGING, context.getClickedFace() == Direction.DOWN);
    }
}
