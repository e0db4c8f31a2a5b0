// Stand-in for Minecraft's block state: a block and its property values.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.redstone.Orientation;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class BlockState {
    private final Block owner;
    private final Map<Property<?>, Comparable<?>> values;
    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) { this.owner = owner; this.values = values; }
    public Block getBlock() { return owner; }
    public boolean is(Block block) { return owner == block; }
    public boolean isAir() { return owner == Blocks.AIR; }
    public Map<Property<?>, Comparable<?>> getValues() { return values; }
    public boolean hasProperty(Property<?> property) { return values.containsKey(property); }
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> property) {
        if (!hasProperty(property)) throw new IllegalArgumentException("Cannot get property " + property.getName() + " of " + owner);
        return (T) values.get(property);
    }
    /**
     * Builds a new state without checking that the value is one the property allows, whereas
     * Minecraft returns one of its prebuilt states and throws for a value it does not allow.
     */
    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        if (!hasProperty(property)) throw new IllegalArgumentException("Cannot set property " + property.getName() + " of " + owner);
        Map<Property<?>, Comparable<?>> copy = new LinkedHashMap<>(values);
        copy.put(property, value);
        return new BlockState(owner, copy);
    }
    public int getLightEmission() { return owner.properties.lightEmission.applyAsInt(this); }
    public RenderShape getRenderShape() { return owner.getRenderShape(this); }
    public VoxelShape getShape(BlockGetter level, BlockPos pos) { return owner.getShape(this, level, pos, CollisionContext.empty()); }
    public boolean isSignalSource() { return owner.isSignalSource(this); }
    public int getSignal(BlockGetter level, BlockPos pos, Direction direction) { return owner.getSignal(this, level, pos, direction); }
    public void handleNeighborChanged(Level level, BlockPos pos, Block neighborBlock, Orientation orientation, boolean movedByPiston) {
        owner.neighborChanged(this, level, pos, neighborBlock, orientation, movedByPiston);
    }
    @Override public boolean equals(Object o) { return o instanceof BlockState s && s.owner == owner && s.values.equals(values); }
    @Override public int hashCode() { return owner.hashCode() * 31 + values.hashCode(); }
    @Override public String toString() { return owner + "" + values; }
}
