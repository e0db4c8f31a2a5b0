// Stand-in for Minecraft's processor that skips the listed blocks.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.List;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class BlockIgnoreProcessor extends StructureProcessor {
    public static final BlockIgnoreProcessor AIR = new BlockIgnoreProcessor(List.of(Blocks.AIR));
    private final List<Block> toIgnore;
    public BlockIgnoreProcessor(List<Block> toIgnore) { this.toIgnore = toIgnore; }
    @Override public BlockState processBlock(BlockState state) { return toIgnore.contains(state.getBlock()) ? null : state; }
}
