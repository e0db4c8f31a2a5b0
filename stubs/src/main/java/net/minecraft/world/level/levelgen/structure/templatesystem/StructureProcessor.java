// Stand-in for Minecraft's structure placement processor.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.world.level.block.state.BlockState;

public abstract class StructureProcessor {
    /** The state to place, or null to skip this block. */
    public abstract BlockState processBlock(BlockState state);
}
