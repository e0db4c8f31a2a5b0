// Stand-in for Minecraft's vanilla blocks (the few the mod and its world use).
package net.minecraft.world.level.block;

import java.util.function.Function;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class Blocks {
    public static final Block AIR = register("air", Block::new, Properties.of().noCollision());
    /**
     * Most blocks here get bare properties, without Minecraft's strength and sounds.
     */
    public static final Block STONE = register("stone", Block::new, Properties.of());
    public static final Block COBBLESTONE = register("cobblestone", Block::new, Properties.of());
    public static final Block SAND = register("sand", Block::new, Properties.of());
    public static final Block OAK_PLANKS = register("oak_planks", Block::new, Properties.of());
    public static final Block OAK_WOOD = register("oak_wood", Block::new, Properties.of());
    public static final Block IRON_BLOCK = register("iron_block", Block::new, Properties.of());
    public static final Block GLOWSTONE = register("glowstone", Block::new, Properties.of().lightLevel(s -> 15));
    public static final Block REDSTONE_BLOCK = register("redstone_block", PoweredBlock::new, Properties.of());
    /**
     * TNT, chest, barrel and crafting table are plain Blocks here, without the block classes and
     * behaviour Minecraft gives them.
     */
    public static final Block TNT = register("tnt", Block::new, Properties.of());
    public static final Block CHEST = register("chest", Block::new, Properties.of());
    public static final Block BARREL = register("barrel", Block::new, Properties.of());
    public static final Block CRAFTING_TABLE = register("crafting_table", Block::new, Properties.of());
    public static final Block FURNACE = register("furnace", FurnaceBlock::new, Properties.of().lightLevel(Blocks::litLight));
    /**
     * Blast furnace and smoker share FurnaceBlock here, whereas Minecraft gives each its own
     * class.
     */
    public static final Block BLAST_FURNACE = register("blast_furnace", FurnaceBlock::new, Properties.of().lightLevel(Blocks::litLight));
    public static final Block SMOKER = register("smoker", FurnaceBlock::new, Properties.of().lightLevel(Blocks::litLight));
    public static final Block TORCH = register("torch", p -> new TorchBlock(ParticleTypes.FLAME, p), Properties.of().noCollision().lightLevel(s -> 14));
    public static final Block WALL_TORCH = register("wall_torch", p -> new WallTorchBlock(ParticleTypes.FLAME, p), Properties.of().noCollision().lightLevel(s -> 14));

    private static int litLight(net.minecraft.world.level.block.state.BlockState state) { return state.getValue(BlockStateProperties.LIT) ? 13 : 0; }

    private static Block register(String name, Function<Properties, Block> factory, Properties properties) {
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(name));
        return Registry.register(BuiltInRegistries.BLOCK, key, factory.apply(properties.setId(key)));
    }
}
