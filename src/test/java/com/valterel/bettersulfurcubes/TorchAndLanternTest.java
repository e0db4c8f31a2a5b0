/*
 * Tests the sulfur torch and lantern: placing them from their items, the soul fire flames the
 * torches give on a client level, and the resource files that every mod block and item needs. The
 * place method puts a fresh stack against one face of a stone block at the origin. It reads the
 * block that appeared beside that face and removes it. The asset check walks the blockstate and
 * item JSON with checkModels, following each model to its textures. It also reads the language
 * file, the loot tables and the pickaxe tag from the class path.
 */
package com.valterel.bettersulfurcubes;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valterel.bettersulfurcubes.blocks.Blocks;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class TorchAndLanternTest {
    private final TestWorld world = new TestWorld();

    private BlockState place(Item item, Direction face) {
        world.level.setBlock(new BlockPos(0, 0, 0), net.minecraft.world.level.block.Blocks.STONE.defaultBlockState(), 3);
        world.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        new ItemStack(item).useOn(new UseOnContext(world.player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.ZERO, face, new BlockPos(0, 0, 0), false)));
        // The hit is on a face of the stone at (0,0,0), so the block appears beside it: (0,1,0)
        // for UP, (1,0,0) for EAST, (0,-1,0) for DOWN.
        BlockPos placed = new BlockPos(0, 0, 0).relative(face);
        BlockState state = world.level.getBlockState(placed);
        world.level.removeBlock(placed, false);
        return state;
    }

    @Test
    void torchItemPlacesFloorOrWallTorchAndLanternPlaces() {
        Item torch = Blocks.SULFUR_TORCH.asItem();
        BlockState floor = place(torch, Direction.UP);
        assertTrue(floor.is(Blocks.SULFUR_TORCH));
        // Placing against the east face gives the wall torch facing east, and placing against the
        // underside gives a hanging lantern.
        BlockState wall = place(torch, Direction.EAST);
        assertTrue(wall.is(Blocks.SULFUR_WALL_TORCH));
        assertEquals(Direction.EAST, wall.getValue(WallTorchBlock.FACING));
        BlockState lantern = place(Blocks.SULFUR_LANTERN.asItem(), Direction.UP);
        assertTrue(lantern.is(Blocks.SULFUR_LANTERN));
        assertTrue(place(Blocks.SULFUR_LANTERN.asItem(), Direction.DOWN).getValue(BlockStateProperties.HANGING));
        // The floor torch, the wall torch and the standing lantern all give light 10.
        for (BlockState state : new BlockState[]{floor, wall, lantern}) assertEquals(10, state.getLightEmission());
    }

    @Test
    void torchesGiveSoulFireFlames() {
        ClientLevel client = new ClientLevel();
        client.setBlock(new BlockPos(0, 0, 0), Blocks.SULFUR_TORCH.defaultBlockState(), 3);
        client.setBlock(new BlockPos(5, 0, 0), Blocks.SULFUR_WALL_TORCH.defaultBlockState(), 3);
        client.tick();
        // One client tick must give exactly two soul fire flames, one for each torch, and no
        // ordinary flame.
        assertEquals(2, client.particles.stream().filter(p -> p.type() == ParticleTypes.SOUL_FIRE_FLAME).count());
        assertTrue(client.particles.stream().noneMatch(p -> p.type() == ParticleTypes.FLAME));
    }

    private static JsonObject json(String path) {
        InputStream in = TorchAndLanternTest.class.getClassLoader().getResourceAsStream(path);
        // A missing resource fails here, with its path as the message.
        assertNotNull(in, path);
        return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static boolean exists(String path) { return TorchAndLanternTest.class.getClassLoader().getResource(path) != null; }

    /** Every model a blockstate or item definition names exists, and so does every texture of the mod the model names. */
    private static void checkModels(JsonElement element) {
        // An array is walked element by element, and a primitive ends the walk, since only objects
        // can hold a model key.
        if (element.isJsonArray()) element.getAsJsonArray().forEach(TorchAndLanternTest::checkModels);
        if (!element.isJsonObject()) return;
        for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
            // Only a model value that is a plain string is followed; any other entry, including an
            // object under model, is searched further.
            if (entry.getKey().equals("model") && entry.getValue().isJsonPrimitive()) {
                Identifier model = Identifier.parse(entry.getValue().getAsString());
                // A model id such as bettersulfurcubes:block/x maps to
                // assets/bettersulfurcubes/models/block/x.json, and a model in any other namespace
                // is looked up the same way, so it too must be on the class path.
                JsonObject modelJson = json("assets/" + model.namespace() + "/models/" + model.path() + ".json");
                // Each texture value is parsed as an identifier and must exist as a PNG under
                // assets/<namespace>/textures/; a model with no textures object passes as it is.
                if (modelJson.has("textures")) for (Map.Entry<String, JsonElement> texture : modelJson.getAsJsonObject("textures").entrySet()) {
                    Identifier id = Identifier.parse(texture.getValue().getAsString());
                    assertTrue(exists("assets/" + id.namespace() + "/textures/" + id.path() + ".png"), id.toString());
                }
            } else checkModels(entry.getValue());
        }
    }

    @Test
    void everyBlockAndItemHasItsAssets() {
        JsonObject lang = json("assets/bettersulfurcubes/lang/en_us.json");
        assertTrue(lang.has("itemGroup.bettersulfurcubes.main"));
        // Only blocks and items registered under the mod's namespace are checked. Each needs a
        // language entry and a blockstate or item definition named after its registry path.
        BuiltInRegistries.BLOCK.stream().filter(b -> BuiltInRegistries.BLOCK.getKey(b).namespace().equals(BetterSulfurCubes.MOD_ID)).forEach(block -> {
            assertTrue(lang.has(block.getDescriptionId()), block.getDescriptionId());
            checkModels(json("assets/bettersulfurcubes/blockstates/" + BuiltInRegistries.BLOCK.getKey(block).path() + ".json"));
        });
        BuiltInRegistries.ITEM.stream().filter(i -> BuiltInRegistries.ITEM.getKey(i).namespace().equals(BetterSulfurCubes.MOD_ID)).forEach(item -> {
            assertTrue(lang.has(item.getDescriptionId()), item.getDescriptionId());
            checkModels(json("assets/bettersulfurcubes/items/" + BuiltInRegistries.ITEM.getKey(item).path() + ".json"));
        });
        for (Block block : new Block[]{Blocks.SULFUR_TORCH, Blocks.SULFUR_WALL_TORCH, Blocks.SULFUR_LANTERN}) {
            String drop = json("data/bettersulfurcubes/loot_table/blocks/" + BuiltInRegistries.BLOCK.getKey(block).path() + ".json").toString();
            // The check matches the item id in quotes, so the wall torch's loot table must name
            // sulfur_torch, the item that block gives.
            assertTrue(drop.contains("\"" + BuiltInRegistries.ITEM.getKey(block.asItem()) + "\""), drop);
        }
        // The lantern must appear by its full id in the text of the vanilla pickaxe-mineable tag.
        assertTrue(json("data/minecraft/tags/block/mineable/pickaxe.json").toString().contains("bettersulfurcubes:sulfur_lantern"));
    }
}
