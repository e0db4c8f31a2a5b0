/*
 * Creates and registers the mod's blocks, plus block items, as static fields when the class first
 * loads; initialize is empty and exists only to trigger that load. Field order sets registration
 * order, and the torch pair must exist before SULFUR_TORCH and SULFUR_WALL_TORCH read from it.
 * Most blocks go through register, which puts the block's key into its properties before
 * construction, while the two torches go through registerTorch so both share one item.
 */
package com.valterel.bettersulfurcubes.blocks;

import com.valterel.bettersulfurcubes.BetterSulfurCubes;

import java.util.function.Function;

import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.StandingAndWallBlockItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class Blocks {
    /**
     * The invisible blocks use default properties; true gives each a matching block item.
     */
    public static final Block INVISIBLE_REDSTONE_BLOCK =
            register("invisible_redstone_block", InvisibleRedstoneBlock::new, BlockBehaviour.Properties.of(), true);

    public static final Block INVISIBLE_TNT_BLOCK = register("invisible_tnt_block", InvisibleTntBlock::new, BlockBehaviour.Properties.of(), true);

    /**
     * Light comes from the state's LIGHT_LEVEL property, so each state emits its own level; false
     * means no item is registered.
     */
    public static final Block INVISIBLE_LIGHT_BLOCK =
            register("invisible_light_block", InvisibleLightBlock::new, BlockBehaviour.Properties.of().lightLevel(state -> state.getValue(InvisibleLightBlock.LIGHT_LEVEL)), false);

    /**
     * Index 0 is the floor torch and index 1 the wall torch, matching the order registerTorch
     * returns.
     */
    private static final Block[] SULFUR_TORCH_PAIR = registerTorch("sulfur_torch", "sulfur_wall_torch");

    public static final Block SULFUR_TORCH = SULFUR_TORCH_PAIR[0];
    public static final Block SULFUR_WALL_TORCH = SULFUR_TORCH_PAIR[1];

    /**
     * Emits light 10 in every state and drops only when broken with the correct tool.
     */
    public static final Block SULFUR_LANTERN =
            register(
                    "sulfur_lantern",
                    LanternBlock::new,
                    BlockBehaviour.Properties.of()
                            .noOcclusion()
                            .strength(3.5F)
                            .sound(SoundType.LANTERN)
                            .lightLevel(s -> 10)
                            .requiresCorrectToolForDrops(),
                    true
            );

    /**
     * Registers a wall torch and a floor torch with identical properties, then one
     * StandingAndWallBlockItem named after the floor torch; no separate item exists for the wall
     * torch.
     */
    private static Block[] registerTorch(String floorName, String wallName) {
        // Wall torch
        BlockBehaviour.Properties wallProps = BlockBehaviour.Properties.of()
                .noCollision().instabreak().lightLevel(s -> 10).sound(SoundType.WOOD);
        ResourceKey<Block> wallKey = keyOfBlock(wallName);
        // The key is set on the properties before the block is built, the same as in register.
        Block wallTorch = new SulfurWallTorchBlock(wallProps.setId(wallKey));
        Registry.register(BuiltInRegistries.BLOCK, wallKey, wallTorch);

        // Floor torch
        BlockBehaviour.Properties floorProps = BlockBehaviour.Properties.of()
                .noCollision().instabreak().lightLevel(s -> 10).sound(SoundType.WOOD);
        ResourceKey<Block> floorKey = keyOfBlock(floorName);
        Block floorTorch = new SulfurTorchBlock(floorProps.setId(floorKey));
        Registry.register(BuiltInRegistries.BLOCK, floorKey, floorTorch);

        // One item for both placements
        ResourceKey<Item> itemKey = keyOfItem(floorName);
        // Direction.DOWN is the attachment direction for the floor block; placement against other
        // faces uses the wall block.
        StandingAndWallBlockItem item = new StandingAndWallBlockItem(
                floorTorch,
                wallTorch,
                Direction.DOWN,
                new Item.Properties().setId(itemKey).useBlockDescriptionPrefix()
        );
        Registry.register(BuiltInRegistries.ITEM, itemKey, item);

        return new Block[]{ floorTorch, wallTorch };
    }

    /**
     * Applies the key to settings before calling the factory, optionally registers a plain
     * BlockItem under the same name, then registers and returns the block. Example: name
     * sulfur_lantern yields block and item ids bettersulfurcubes:sulfur_lantern.
     */
    private static Block register(String name, Function<BlockBehaviour.Properties, Block> blockFactory, BlockBehaviour.Properties settings, boolean shouldRegisterItem) {
        ResourceKey<Block> blockKey = keyOfBlock(name);
        // The factory receives properties that already carry the block's key.
        Block block = blockFactory.apply(settings.setId(blockKey));

        // The block object already exists here, so the BlockItem can reference it even though the
        // block is registered after the item.
        if (shouldRegisterItem) {
            ResourceKey<Item> itemKey = keyOfItem(name);
            BlockItem blockItem = new BlockItem(block, new Item.Properties().setId(itemKey).useBlockDescriptionPrefix());
            Registry.register(BuiltInRegistries.ITEM, itemKey, blockItem);
        }

        // Registry.register returns the block it was given, so field initializers can hold it
        // directly.
        return Registry.register(BuiltInRegistries.BLOCK, blockKey, block);
    }

    /**
     * Ids use the mod's namespace with the given name as the path.
     */
    private static ResourceKey<Block> keyOfBlock(String name) {
        return ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath(BetterSulfurCubes.MOD_ID, name));
    }

    private static ResourceKey<Item> keyOfItem(String name) {
        return ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath(BetterSulfurCubes.MOD_ID, name));
    }

    public static void initialize() {}
}
