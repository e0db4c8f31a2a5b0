/*
 * Checks sulfur cubes that wear a container block as their body item. Chests and barrels open a
 * three-row chest menu with their own title, and a crafting table opens a working crafting grid.
 * The tests follow stored items through reload, bucketing, death and shearing, check direct
 * Container access from hoppers, and check how leashing interacts with clicks. Each test builds
 * its cubes in a fresh world and drives them through player clicks, then reads the player's open
 * menu.
 */
package com.valterel.bettersulfurcubes;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.world.Container;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.cubemob.SulfurCube;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class ChestCubeTest {
    /**
     * JUnit creates a new instance for each test method by default, so every test starts with its
     * own world and player.
     */
    private final TestWorld world = new TestWorld();

    /** Right-click with an empty hand and return the chest menu's container. */
    private Container openChest(SulfurCube cube) {
        // An empty hand is used so that no held-item interaction takes precedence over opening the
        // menu.
        world.click(cube, ItemStack.EMPTY);
        ChestMenu menu = assertInstanceOf(ChestMenu.class, world.player.containerMenu);
        // Three rows of nine give the 27 slots that the save test relies on.
        assertEquals(3, menu.getRowCount());
        return menu.getContainer();
    }

    private List<Item> droppedItems() {
        // Removed entities are filtered out so that drops which have been merged or swallowed do
        // not count. Only the item type of each stack is returned, not its count.
        return world.level.getAllEntities().stream().filter(e -> e instanceof ItemEntity && !e.isRemoved()).map(e -> ((ItemEntity) e).getItem().getItem()).toList();
    }

    @Test
    void chestCubeKeepsItsItemsThroughSaveAndBucket() {
        SulfurCube cube = world.cube(0, 0, 0, Items.CHEST);
        Container chest = openChest(cube);
        assertEquals("container.chest", world.player.containerTitle.getString());
        assertEquals(27, chest.getContainerSize());
        // Slot 26 is the last of the 27 slots, so this checks that the whole range is stored and
        // not just the first slots.
        chest.setItem(26, new ItemStack(Items.COAL, 5));

        SulfurCube loaded = world.reload(cube, 4);
        assertEquals(5, openChest(loaded).getItem(26).getCount());

        // Bucketing removes the old entity and places a new one, so the menu that is still open
        // must notice the loss.
        SulfurCube placed = world.rebucket(loaded, 8);
        assertTrue(loaded.isRemoved());
        // The open menu is only checked for validity on a player tick, so the menu is still set
        // until this runs.
        world.player.tick();
        assertNull(world.player.containerMenu, "the menu closes with the bucketed cube");
        assertTrue(placed.getItemBySlot(EquipmentSlot.BODY).is(Items.CHEST));
        assertTrue(openChest(placed).getItem(26).is(Items.COAL));
    }

    @Test
    void barrelOpensItsOwnTitle() {
        openChest(world.cube(0, 0, 0, Items.BARREL));
        assertEquals("container.barrel", world.player.containerTitle.getString());
    }

    @Test
    void craftingTableCubeCraftsAndGivesTheGridBack() {
        SulfurCube cube = world.cube(0, 0, 0, Items.CRAFTING_TABLE);
        world.click(cube, ItemStack.EMPTY);
        CraftingMenu menu = assertInstanceOf(CraftingMenu.class, world.player.containerMenu);
        assertEquals("container.crafting", world.player.containerTitle.getString());
        // Slot 0 is the result slot and slot 5 is one of the grid slots, so a single oak wood in
        // the grid must show oak planks as the result at once.
        menu.getSlot(5).set(new ItemStack(Items.OAK_WOOD));
        assertTrue(menu.getSlot(0).getItem().is(Items.OAK_PLANKS));
        // While the cube lives, a tick keeps the same menu, which shows that the validity check
        // passes for crafting cubes.
        world.player.tick();
        assertSame(menu, world.player.containerMenu);

        // 100 damage is enough to kill the cube. The grid item must then come back to the first
        // slot of the player's inventory and not stay lost in the grid.
        cube.hurtServer(world.level, new DamageSource(DamageTypes.GENERIC), 100);
        world.player.tick();
        assertNull(world.player.containerMenu, "the menu closes with the dead cube");
        assertTrue(world.player.getInventory().getNonEquipmentItems().get(0).is(Items.OAK_WOOD));
    }

    @Test
    void hoppersReachOnlyChestAndBarrelCubes() {
        // The cube entity itself is cast to Container, which is the surface a hopper sees. With 4
        // coal in slot 3, removeItem(3, 3) takes 3 and leaves 1, and removeItemNoUpdate takes that
        // last 1.
        Container chest = (Container) world.cube(0, 0, 0, Items.BARREL);
        assertTrue(chest.isEmpty());
        chest.setItem(3, new ItemStack(Items.COAL, 4));
        assertFalse(chest.isEmpty());
        assertEquals(3, chest.removeItem(3, 3).getCount());
        assertEquals(1, chest.removeItemNoUpdate(3).getCount());
        assertTrue(chest.getItem(3).isEmpty());

        // A furnace cube shows a size of 0 and ignores setItem, so hoppers cannot insert into it
        // or extract from it through this interface.
        Container furnace = (Container) world.cube(2, 0, 0, Items.FURNACE);
        furnace.setItem(0, new ItemStack(Items.COAL));
        assertEquals(0, furnace.getContainerSize());
        assertTrue(furnace.getItem(0).isEmpty());
    }

    @Test
    void storedItemsDropOnDeathAndShearing() {
        SulfurCube dying = world.cube(0, 0, 0, Items.CHEST);
        openChest(dying).setItem(0, new ItemStack(Items.COAL, 3));
        dying.hurtServer(world.level, new DamageSource(DamageTypes.GENERIC), 100);
        // Only the coal is dropped, not the chest body, and the menu closes on the next tick so
        // the coal cannot be taken out again.
        assertEquals(List.of(Items.COAL), droppedItems());
        world.player.tick();
        assertNull(world.player.containerMenu, "the dropped items can't be taken again");

        SulfurCube sheared = world.cube(4, 0, 0, Items.CHEST);
        openChest(sheared).setItem(0, new ItemStack(Items.BEEF));
        // Shears strip the body and drop it along with the stored beef. The menu that was open to
        // the sheared cube closes on the next tick.
        world.click(sheared, new ItemStack(Items.SHEARS));
        world.player.tick();
        assertNull(world.player.containerMenu);
        assertTrue(sheared.getItemBySlot(EquipmentSlot.BODY).isEmpty());
        assertTrue(droppedItems().containsAll(List.of(Items.CHEST, Items.BEEF)));
        // Five more ticks with the dropped chest lying nearby must leave the body empty, so the
        // cube does not take the item back right away.
        world.tick(5);
        assertTrue(sheared.getItemBySlot(EquipmentSlot.BODY).isEmpty(), "the drops are not swallowed at once");
    }

    @Test
    void leashedChestCubeKeepsItsLeashForItems() {
        SulfurCube cube = world.cube(0, 0, 0, Items.CHEST);
        cube.setLeashedTo(world.player);
        // Holding coal while leashed opens the chest and keeps the leash, so a held item goes to
        // the menu and is not treated as a leash click.
        world.click(cube, new ItemStack(Items.COAL));
        assertTrue(cube.isLeashed());
        assertInstanceOf(ChestMenu.class, world.player.containerMenu);

        world.player.containerMenu = null;
        // An empty hand on a leashed cube only unleashes it and opens no menu. Shears also unleash
        // first and leave the chest body in place.
        world.click(cube, ItemStack.EMPTY);
        assertFalse(cube.isLeashed());
        assertNull(world.player.containerMenu);
        cube.setLeashedTo(world.player);
        world.click(cube, new ItemStack(Items.SHEARS));
        assertFalse(cube.isLeashed());
        assertTrue(cube.getItemBySlot(EquipmentSlot.BODY).is(Items.CHEST));
    }
}
