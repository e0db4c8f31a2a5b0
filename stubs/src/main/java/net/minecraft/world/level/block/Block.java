// Stand-in for Minecraft's block.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;

public class Block extends BlockBehaviour implements ItemLike {
    public static final MapCodec<Block> CODEC = simpleCodec(Block::new);
    public static final int UPDATE_NEIGHBORS = 1;
    public static final int UPDATE_CLIENTS = 2;
    public static final int UPDATE_ALL = 3;
    private BlockState defaultState;

    /**
     * Builds only a default state that takes each property's first possible value, whereas
     * Minecraft builds a state for every combination.
     */
    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>();
        createBlockStateDefinition(builder);
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> property : builder.properties()) values.put(property, property.getPossibleValues().get(0));
        defaultState = new BlockState(this, values);
    }
    /**
     * Returns an empty codec and ignores the factory, unlike Minecraft, whose codec builds blocks.
     */
    public static <B extends Block> MapCodec<B> simpleCodec(Function<BlockBehaviour.Properties, B> factory) { return new MapCodec<>(); }
    protected MapCodec<? extends Block> codec() { return CODEC; }
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {}
    public final BlockState defaultBlockState() { return defaultState; }
    public static Block byItem(Item item) { return item instanceof BlockItem blockItem ? blockItem.getBlock() : Blocks.AIR; }
    public Item asItem() { return Item.BY_BLOCK.getOrDefault(this, Items.AIR); }
    public BlockState getStateForPlacement(UseOnContext context) { return defaultBlockState(); }
    public void wasExploded(ServerLevel level, BlockPos pos, Explosion explosion) {}
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {}
    public String getDescriptionId() { return "block." + properties.id().identifier().namespace() + "." + properties.id().identifier().path(); }
    @Override public String toString() { return "Block{" + BuiltInRegistries.BLOCK.getKey(this) + "}"; }
}
