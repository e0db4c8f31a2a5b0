// Stand-in for Minecraft's block behaviour base and block properties.
package net.minecraft.world.level.block.state;

import com.mojang.serialization.MapCodec;
import java.util.Objects;
import java.util.function.ToIntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.redstone.Orientation;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties properties;
    protected BlockBehaviour(Properties properties) {
        Objects.requireNonNull(properties.id, "Block id not set");
        this.properties = properties;
    }
    protected abstract MapCodec<? extends Block> codec();
    protected RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }
    /**
     * Empty for noCollision blocks, whereas Minecraft's default outline shape is a full block
     * whatever the collision setting.
     */
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return properties.hasCollision ? Shapes.block() : Shapes.empty(); }
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, Orientation orientation, boolean movedByPiston) {}
    protected boolean isSignalSource(BlockState state) { return false; }
    protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) { return 0; }

    public static class Properties {
        ResourceKey<Block> id;
        ToIntFunction<BlockState> lightEmission = state -> 0;
        boolean hasCollision = true;
        public static Properties of() { return new Properties(); }
        public Properties setId(ResourceKey<Block> id) { this.id = id; return this; }
        public Properties lightLevel(ToIntFunction<BlockState> lightEmission) { this.lightEmission = lightEmission; return this; }
        public Properties noCollision() { hasCollision = false; return this; }
        /**
         * These setters ignore their values here, unlike Minecraft, which stores them.
         */
        public Properties noOcclusion() { return this; }
        public Properties strength(float strength) { return this; }
        public Properties instabreak() { return this; }
        public Properties sound(SoundType sound) { return this; }
        public Properties requiresCorrectToolForDrops() { return this; }
        public ResourceKey<Block> id() { return id; }
    }
}
