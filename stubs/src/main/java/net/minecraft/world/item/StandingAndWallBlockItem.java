// Stand-in for Minecraft's item that places a standing block or, on a wall, its wall form.
package net.minecraft.world.item;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class StandingAndWallBlockItem extends BlockItem {
    private final Block wallBlock;
    private final Direction attachmentDirection;
    public StandingAndWallBlockItem(Block block, Block wallBlock, Direction attachmentDirection, Properties properties) {
        super(block, properties);
        this.wallBlock = wallBlock;
        this.attachmentDirection = attachmentDirection;
        BY_BLOCK.put(wallBlock, this);
    }
    /**
     * Picks by clicked face alone; Minecraft tries directions in look order and keeps a state that
     * can survive.
     */
    @Override protected BlockState getPlacementState(UseOnContext context) {
        Direction face = context.getClickedFace();
        if (face == attachmentDirection.getOpposite()) return getBlock().getStateForPlacement(context);
        return face.getAxis() == attachmentDirection.getAxis() ? null : wallBlock.getStateForPlacement(context);
    }
}
