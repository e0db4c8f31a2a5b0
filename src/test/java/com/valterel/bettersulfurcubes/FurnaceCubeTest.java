/*
 * Checks cubes whose body is a furnace, smoker or blast furnace. Each opens the matching menu and
 * smelts from its own slots with fuel, which drives the synced LIT flag. Each test sets items in
 * the menu's container, advances world ticks, then reads the output slot and the lit flag. The
 * tests also check that burn and cook progress survive saving and bucketing, and that lit cubes
 * emit particles on the client.
 */
package com.valterel.bettersulfurcubes;

import static org.junit.jupiter.api.Assertions.*;

import com.valterel.bettersulfurcubes.entity.FurnaceLitData;
import java.util.List;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.Container;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.cubemob.SulfurCube;
import net.minecraft.world.inventory.AbstractFurnaceMenu;
import net.minecraft.world.inventory.BlastFurnaceMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.FurnaceMenu;
import net.minecraft.world.inventory.SmokerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class FurnaceCubeTest {
    private final TestWorld world = new TestWorld();

    private AbstractFurnaceMenu open(SulfurCube cube) {
        world.click(cube, ItemStack.EMPTY);
        return assertInstanceOf(AbstractFurnaceMenu.class, world.player.containerMenu);
    }

    private static boolean lit(SulfurCube cube) { return cube.getEntityData().get(FurnaceLitData.LIT); }

    @Test
    void furnaceCubeSmeltsWithFuel() {
        SulfurCube cube = world.cube(0, 0, 0, Items.FURNACE);
        AbstractFurnaceMenu menu = assertInstanceOf(FurnaceMenu.class, open(cube));
        assertEquals("container.furnace", world.player.containerTitle.getString());
        Container slots = menu.getContainer();
        // The slots are input at 0, fuel at 1 and output at 2.
        assertEquals(3, slots.getContainerSize());
        slots.setItem(0, new ItemStack(Items.RAW_IRON, 2));
        slots.setItem(1, new ItemStack(Items.COAL));
        // The first tick lights the furnace and takes the coal.
        world.tick(1);
        assertTrue(lit(cube));
        assertTrue(slots.getItem(1).isEmpty());
        // After 200 ticks in all, the first ingot is done; after 400, the second.
        world.tick(199);
        assertEquals(1, slots.getItem(2).getCount());
        assertTrue(slots.getItem(2).is(Items.IRON_INGOT));
        world.tick(200);
        assertEquals(2, slots.getItem(2).getCount());
        // 1 + 199 + 200 + 1200 = 1600 ticks, the burn time of one coal, so the fire is out.
        world.tick(1200);
        assertFalse(lit(cube), "out after 1600 ticks of coal");
    }

    private ItemStack cookOnce(Item body, Item input) {
        SulfurCube cube = world.cube(0, 0, 0, body);
        Container slots = open(cube).getContainer();
        slots.setItem(0, new ItemStack(input));
        slots.setItem(1, new ItemStack(Items.COAL));
        // After 100 ticks the blast furnace and the smoker have finished their item, while a plain
        // furnace still needs 200.
        world.tick(100);
        return slots.getItem(2);
    }

    @Test
    void blastFurnaceAndSmokerUseTheirOwnRecipes() {
        assertTrue(cookOnce(Items.BLAST_FURNACE, Items.RAW_IRON).is(Items.IRON_INGOT));
        assertInstanceOf(BlastFurnaceMenu.class, world.player.containerMenu);
        assertEquals("container.blast_furnace", world.player.containerTitle.getString());
        assertTrue(cookOnce(Items.SMOKER, Items.BEEF).is(Items.COOKED_BEEF));
        assertInstanceOf(SmokerMenu.class, world.player.containerMenu);
        assertEquals("container.smoker", world.player.containerTitle.getString());
        assertTrue(cookOnce(Items.FURNACE, Items.BEEF).isEmpty(), "a furnace takes 200 ticks");
    }

    @Test
    void noFuelBurnsWithoutSomethingToCook() {
        SulfurCube cube = world.cube(0, 0, 0, Items.SMOKER);
        Container slots = open(cube).getContainer();
        // Raw iron has no smoker recipe, so the coal is never burnt and the cube stays unlit.
        slots.setItem(0, new ItemStack(Items.RAW_IRON));
        slots.setItem(1, new ItemStack(Items.COAL));
        world.tick(3);
        assertEquals(1, slots.getItem(1).getCount());
        assertFalse(lit(cube));
    }

    @Test
    void furnaceStateSurvivesSaveAndBucket() {
        SulfurCube cube = world.cube(0, 0, 0, Items.FURNACE);
        Container slots = open(cube).getContainer();
        slots.setItem(0, new ItemStack(Items.RAW_IRON, 3));
        slots.setItem(1, new ItemStack(Items.COAL));
        // Fifty ticks with three raw iron leave burn and cook progress partway through.
        world.tick(50);
        SulfurCube loaded = world.reload(cube, 4);
        ContainerData data = open(loaded).getData();
        // The data is remaining burn 1600 - 50 = 1550, total burn 1600, cook progress 50 and total
        // cook time 200.
        assertEquals(List.of(1550, 1600, 50, 200), List.of(data.get(0), data.get(1), data.get(2), data.get(3)));

        AbstractFurnaceMenu menu = open(world.rebucket(loaded, 8));
        // Cook progress stays at 50 after bucketing, and all 3 raw iron are still in the input.
        assertEquals(50, menu.getData().get(2));
        assertEquals(3, menu.getContainer().getItem(0).getCount());
    }

    @Test
    void litFurnaceCubesSmokeOnTheClient() {
        ClientLevel client = new ClientLevel();
        SulfurCube furnace = new SulfurCube(client), smoker = new SulfurCube(client), unlit = new SulfurCube(client);
        furnace.setItemSlot(EquipmentSlot.BODY, new ItemStack(Items.FURNACE));
        smoker.setItemSlot(EquipmentSlot.BODY, new ItemStack(Items.SMOKER));
        unlit.setItemSlot(EquipmentSlot.BODY, new ItemStack(Items.FURNACE));
        furnace.setPos(0.5, 0, 0.5);
        smoker.setPos(10.5, 0, 0.5);
        unlit.setPos(20.5, 0, 0.5);
        furnace.getEntityData().set(FurnaceLitData.LIT, true);
        smoker.getEntityData().set(FurnaceLitData.LIT, true);
        // The cubes are ten blocks apart on x, so the particles can be grouped by position: below
        // 5, between 5 and 15, and above 15.
        List.of(furnace, smoker, unlit).forEach(client::addFreshEntity);
        for (int i = 0; i < 100; i++) client.tick();

        List<ClientLevel.Particle> near = client.particles.stream().filter(p -> p.pos().x < 5).toList();
        assertTrue(near.stream().anyMatch(p -> p.type() == ParticleTypes.FLAME));
        // The cube is centred at z 0.5, so z 0.99 places the flames at the south face.
        assertTrue(near.stream().allMatch(p -> Math.abs(p.pos().z - 0.99) < 1e-6), "at the south (front) face");
        List<ClientLevel.Particle> smoke = client.particles.stream().filter(p -> p.pos().x > 5 && p.pos().x < 15).toList();
        assertFalse(smoke.isEmpty());
        // The smoker's particles are all smoke at height 1.08, just above its top.
        assertTrue(smoke.stream().allMatch(p -> p.type() == ParticleTypes.SMOKE && Math.abs(p.pos().y - 1.08) < 1e-6), "smoke on top");
        // The unlit furnace at x 20.5 gives off no particles.
        assertTrue(client.particles.stream().noneMatch(p -> p.pos().x > 15));
    }
}
