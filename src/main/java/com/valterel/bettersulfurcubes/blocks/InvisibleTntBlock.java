/*
 * Invisible block with no shape that ignites TNT-wearing sulfur cubes inside its own block space.
 * On the server, a redstone signal reaching it calls igniteCubeAt, and so does being destroyed by
 * an explosion. igniteCubeAt starts a cube's fuse by writing 1 into the shared FUSE entity-data
 * value.
 */
package com.valterel.bettersulfurcubes.blocks;

import com.mojang.serialization.MapCodec;
import com.valterel.bettersulfurcubes.entity.TntFuseData;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.cubemob.SulfurCube;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.redstone.Orientation;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class InvisibleTntBlock extends Block {
    public static final MapCodec<InvisibleTntBlock> CODEC = simpleCodec(InvisibleTntBlock::new);

    @Override
    public MapCodec<InvisibleTntBlock> codec() {
        return CODEC;
    }

    public InvisibleTntBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * No model is rendered; with the empty shape from getShape, the block can be neither seen nor
     * outlined.
     */
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.INVISIBLE;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.empty();
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, Orientation orientation, boolean movedByPiston) {
        // Acts only on the server, and only when a neighbor powers this position.
        if (!level.isClientSide() && level.hasNeighborSignal(pos)) {
            igniteCubeAt(level, pos);
        }
    }

    @Override
    public void wasExploded(ServerLevel level, BlockPos pos, Explosion explosion) {
        // Destruction by an explosion ignites cubes at this position too.
        igniteCubeAt(level, pos);
    }

    /**
     * Does nothing while FUSE is null. The entity query finds cubes whose boxes overlap this
     * block's unit box, then keeps only live ones wearing TNT in the body slot whose block center
     * lies inside that box, so a cube merely touching the block is skipped.
     */
    public static void igniteCubeAt(Level level, BlockPos pos) {
        // Don't proceed if FUSE data hasn't initialized yet
        if (TntFuseData.FUSE == null) return;

        AABB aabb = new AABB(pos);
        List<SulfurCube> cubes = level.getEntitiesOfClass(SulfurCube.class, aabb,
                cube -> !cube.isRemoved()
                        && cube.getItemBySlot(EquipmentSlot.BODY).is(Items.TNT)
                        && aabb.contains(cube.blockPosition().getCenter()));
        for (SulfurCube cube : cubes) {
            // Only fuses at 0 or below are started; a fuse already running is left alone, so
            // repeated signals don't restart it.
            if (cube.getEntityData().get(TntFuseData.FUSE) <= 0) {
                cube.getEntityData().set(TntFuseData.FUSE, 1);
            }
        }
    }
}
