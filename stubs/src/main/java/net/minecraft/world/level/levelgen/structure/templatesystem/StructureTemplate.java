// Stand-in for Minecraft's structure template: captures a box of blocks, saves it, and places it back turned.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class StructureTemplate {
    private record BlockInfo(BlockPos pos, BlockState state) {}
    private final List<BlockInfo> blocks = new ArrayList<>();
    private Vec3i size = Vec3i.ZERO;

    public Vec3i getSize() { return size; }
    /**
     * withEntities is ignored and no entities or block entity data are kept, unlike Minecraft;
     * block states not in toIgnore are stored relative to corner.
     */
    public void fillFromWorld(Level level, BlockPos corner, Vec3i size, boolean withEntities, List<Block> toIgnore) {
        blocks.clear();
        this.size = size;
        for (int x = 0; x < size.getX(); x++) for (int y = 0; y < size.getY(); y++) for (int z = 0; z < size.getZ(); z++) {
            BlockState state = level.getBlockState(corner.offset(x, y, z));
            if (!toIgnore.contains(state.getBlock())) blocks.add(new BlockInfo(new BlockPos(x, y, z), state));
        }
    }
    /**
     * pos and random are ignored and states are placed without rotating them, whereas Minecraft
     * rotates each state with the settings' rotation.
     */
    public boolean placeInWorld(ServerLevel level, BlockPos offset, BlockPos pos, StructurePlaceSettings settings, RandomSource random, int flags) {
        for (BlockInfo info : blocks) {
            BlockState state = info.state();
            for (StructureProcessor processor : settings.getProcessors()) if (state != null) state = processor.processBlock(state);
            if (state == null) continue;
            BlockPos local = transform(info.pos(), settings.getRotation(), settings.getRotationPivot());
            level.setBlock(offset.offset(local.getX(), local.getY(), local.getZ()), state, flags);
        }
        return true;
    }
    private static BlockPos transform(BlockPos p, Rotation rotation, BlockPos pivot) {
        int px = pivot.getX(), pz = pivot.getZ(), x = p.getX(), z = p.getZ();
        return switch (rotation) {
            case NONE -> p;
            case CLOCKWISE_90 -> new BlockPos(px + pz - z, p.getY(), pz - px + x);
            case CLOCKWISE_180 -> new BlockPos(px + px - x, p.getY(), pz + pz - z);
            case COUNTERCLOCKWISE_90 -> new BlockPos(px - pz + z, p.getY(), px + pz - x);
        };
    }

    /**
     * Each block gets its own x, y, z, Name and Properties entry rather than Minecraft's palette
     * and pos list, and load reads only this layout.
     */
    public CompoundTag save(CompoundTag tag) {
        ListTag sizeTag = new ListTag();
        for (int v : new int[]{size.getX(), size.getY(), size.getZ()}) sizeTag.add(new IntTag(v));
        tag.put("size", sizeTag);
        ListTag list = new ListTag();
        for (BlockInfo info : blocks) {
            CompoundTag entry = new CompoundTag();
            entry.putInt("x", info.pos().getX()); entry.putInt("y", info.pos().getY()); entry.putInt("z", info.pos().getZ());
            entry.putString("Name", BuiltInRegistries.BLOCK.getKey(info.state().getBlock()).toString());
            CompoundTag properties = new CompoundTag();
            info.state().getValues().forEach((property, value) -> properties.putString(property.getName(), name(property, value)));
            entry.put("Properties", properties);
            list.add(entry);
        }
        tag.put("blocks", list);
        return tag;
    }
    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String name(Property<T> property, Comparable<?> value) { return property.getName((T) value); }

    public void load(HolderGetter<Block> blockLookup, CompoundTag tag) {
        blocks.clear();
        ListTag sizeTag = tag.getList("size").orElseGet(ListTag::new);
        size = sizeTag.size() == 3 ? new Vec3i(((IntTag) sizeTag.get(0)).value(), ((IntTag) sizeTag.get(1)).value(), ((IntTag) sizeTag.get(2)).value()) : Vec3i.ZERO;
        for (Tag element : tag.getList("blocks").orElseGet(ListTag::new)) {
            if (!(element instanceof CompoundTag entry)) continue;
            blockLookup.getOptional(Identifier.parse(entry.getStringOr("Name", "minecraft:air"))).ifPresent(block -> {
                BlockState state = block.defaultBlockState();
                CompoundTag properties = entry.getCompound("Properties").orElseGet(CompoundTag::new);
                for (Property<?> property : state.getValues().keySet()) state = withValue(state, property, properties.getStringOr(property.getName(), ""));
                blocks.add(new BlockInfo(new BlockPos(entry.getIntOr("x", 0), entry.getIntOr("y", 0), entry.getIntOr("z", 0)), state));
            });
        }
    }
    private static <T extends Comparable<T>> BlockState withValue(BlockState state, Property<T> property, String text) {
        return property.getValue(text).map(v -> state.setValue(property, v)).orElse(state);
    }
}
