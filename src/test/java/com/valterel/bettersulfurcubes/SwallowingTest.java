/*
 * Tests which held items a bare cube swallows when the player clicks it, and which archetypes a
 * swallowed item gives. Each accepted item must end in the BODY slot, with one taken from a stack
 * of two. Coal is passed over and leaves the slot empty.
 */
package com.valterel.bettersulfurcubes;

import static org.junit.jupiter.api.Assertions.*;

import com.valterel.bettersulfurcubes.blocks.Blocks;
import java.util.List;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.SulfurCubeArchetype;
import net.minecraft.world.entity.monster.cubemob.SulfurCube;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class SwallowingTest {
    private final TestWorld world = new TestWorld();

    @Test
    void cubeSwallowsTheModsBlocksAndLightSources() {
        for (Item item : List.of(Items.REDSTONE_BLOCK, Items.TNT, Items.CHEST, Items.BARREL, Items.CRAFTING_TABLE, Items.FURNACE,
                Items.BLAST_FURNACE, Items.SMOKER, Items.POTENT_SULFUR, Items.GLOWSTONE, Items.TORCH, Blocks.SULFUR_TORCH.asItem(), Blocks.SULFUR_LANTERN.asItem())) {
            // A fresh cube is made for each item, so every click starts with an empty BODY slot.
            SulfurCube cube = world.cube(0, 0, 0);
            ItemStack held = new ItemStack(item, 2);
            assertEquals(InteractionResult.SUCCESS, world.click(cube, held), item.getDescriptionId());
            assertTrue(cube.getItemBySlot(EquipmentSlot.BODY).is(item));
            assertEquals(1, held.getCount());
        }
        SulfurCube cube = world.cube(0, 0, 0);
        assertEquals(InteractionResult.PASS, world.click(cube, new ItemStack(Items.COAL)));
        assertTrue(cube.getItemBySlot(EquipmentSlot.BODY).isEmpty());
    }

    private List<String> archetypes(Item item) {
        // Asks a fresh cube which archetypes match the item and lists their names; an item that no
        // archetype matches gives an empty list.
        return world.cube(0, 0, 0).matchingArchetypes(new ItemStack(item)).stream().map(SulfurCubeArchetype::name).toList();
    }

    @Test
    void swallowedBlocksTakeTheirProxysArchetypes() {
        // Each listed item maps to exactly one archetype name, and coal maps to none.
        assertEquals(List.of("sturdy"), archetypes(Items.REDSTONE_BLOCK));
        assertEquals(List.of("sliding"), archetypes(Items.TNT));
        assertEquals(List.of("wooden"), archetypes(Items.CHEST));
        assertEquals(List.of("sturdy"), archetypes(Items.TORCH));
        assertEquals(List.of("heavy"), archetypes(Items.POTENT_SULFUR));
        assertEquals(List.of("bark"), archetypes(Items.OAK_WOOD));
        assertEquals(List.of(), archetypes(Items.COAL));
    }
}
