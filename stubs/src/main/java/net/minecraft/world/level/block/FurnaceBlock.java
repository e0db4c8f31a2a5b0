// Stand-in for Minecraft's furnace, blast furnace and smoker blocks: facing and lit.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/**
 * Has no block entity or menu here, unlike Minecraft's furnace.
 */
public class FurnaceBlock extends Block {
    public static final MapCodec<FurnaceBlock> CODEC = simpleCodec(FurnaceBlock::new);
    public FurnaceBlock(Properties properties) { super(properties); }
    @Override protected MapCodec<FurnaceBlock> codec() { return CODEC; }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(BlockStateProperties.HORIZONTAL_FACING, BlockStateProperties.LIT);
    }
}
