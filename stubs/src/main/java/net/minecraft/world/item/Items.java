// Stand-in for Minecraft's vanilla items (the few the mod and its world use).
package net.minecraft.world.item;

import java.util.function.Function;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.monster.cubemob.SulfurCube;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class Items {
    public static final Item AIR = register("air", Item::new, new Item.Properties());
    public static final Item STONE = block(Blocks.STONE);
    public static final Item COBBLESTONE = block(Blocks.COBBLESTONE);
    public static final Item SAND = block(Blocks.SAND);
    public static final Item OAK_PLANKS = block(Blocks.OAK_PLANKS);
    public static final Item OAK_WOOD = block(Blocks.OAK_WOOD);
    public static final Item IRON_BLOCK = block(Blocks.IRON_BLOCK);
    public static final Item GLOWSTONE = block(Blocks.GLOWSTONE);
    public static final Item REDSTONE_BLOCK = block(Blocks.REDSTONE_BLOCK);
    public static final Item TNT = block(Blocks.TNT);
    public static final Item CHEST = block(Blocks.CHEST);
    public static final Item BARREL = block(Blocks.BARREL);
    public static final Item CRAFTING_TABLE = block(Blocks.CRAFTING_TABLE);
    public static final Item FURNACE = block(Blocks.FURNACE);
    public static final Item BLAST_FURNACE = block(Blocks.BLAST_FURNACE);
    public static final Item SMOKER = block(Blocks.SMOKER);
    public static final Item TORCH = register("torch", p -> new StandingAndWallBlockItem(Blocks.TORCH, Blocks.WALL_TORCH, Direction.DOWN, p), new Item.Properties());
    public static final Item POTENT_SULFUR = register("potent_sulfur", Item::new, new Item.Properties());
    /**
     * Flint and steel, fire charge and shears are plain Items here, so using them on a block does
     * nothing, unlike Minecraft.
     */
    public static final Item FLINT_AND_STEEL = register("flint_and_steel", Item::new, new Item.Properties().durability(64));
    public static final Item FIRE_CHARGE = register("fire_charge", Item::new, new Item.Properties());
    public static final Item SHEARS = register("shears", Item::new, new Item.Properties().durability(238));
    /**
     * Plain Items here, so the buckets place or pick up no fluid, unlike Minecraft's bucket items.
     */
    public static final Item BUCKET = register("bucket", Item::new, new Item.Properties().stacksTo(16));
    public static final Item LAVA_BUCKET = register("lava_bucket", Item::new, new Item.Properties().craftRemainder(BUCKET).stacksTo(1));
    /**
     * No crafting remainder here, unlike Minecraft, whose water bucket leaves an empty bucket.
     */
    public static final Item WATER_BUCKET = register("water_bucket", Item::new, new Item.Properties().stacksTo(1));
    public static final Item SULFUR_CUBE_BUCKET = register("sulfur_cube_bucket", p -> new MobBucketItem(SulfurCube::new, p), new Item.Properties().stacksTo(1));
    public static final Item PHANTOM_MEMBRANE = register("phantom_membrane", Item::new, new Item.Properties());
    public static final Item RED_DYE = register("red_dye", Item::new, new Item.Properties().component(DataComponents.DYE, DyeColor.RED));
    public static final Item BLUE_DYE = register("blue_dye", Item::new, new Item.Properties().component(DataComponents.DYE, DyeColor.BLUE));
    public static final Item COAL = register("coal", Item::new, new Item.Properties());
    public static final Item RAW_IRON = register("raw_iron", Item::new, new Item.Properties());
    public static final Item IRON_INGOT = register("iron_ingot", Item::new, new Item.Properties());
    public static final Item BEEF = register("beef", Item::new, new Item.Properties());
    public static final Item COOKED_BEEF = register("cooked_beef", Item::new, new Item.Properties());

    private static Item block(Block block) {
        return register(BuiltInRegistries.BLOCK.getKey(block).path(), p -> new BlockItem(block, p), new Item.Properties().useBlockDescriptionPrefix());
    }
    private static Item register(String name, Function<Item.Properties, Item> factory, Item.Properties properties) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name));
        return Registry.register(BuiltInRegistries.ITEM, key, factory.apply(properties.setId(key)));
    }
}
