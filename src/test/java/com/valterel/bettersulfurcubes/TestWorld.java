package com.valterel.bettersulfurcubes;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.cubemob.SulfurCube;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.MobBucketItem;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;

/** The stand-in game as the tests play it: bootstrapped once (mixins applied, mod initialised), a server world and a player. */
public class TestWorld {
    static {
        // This runs once per class load, so every test shares one bootstrap.
        Bootstrap.bootStrap();
    }

    /**
     * JUnit makes a new test instance per test, so each test gets its own level and player.
     */
    public final ServerLevel level = new ServerLevel();
    public final ServerPlayer player = new ServerPlayer(level);

    /** A cube standing at the centre of the block (x, y, z), with nothing swallowed. */
    public SulfurCube cube(int x, int y, int z) {
        SulfurCube cube = new SulfurCube(level);
        // The offset centres the cube in its block on x and z: (1, 0, 0) becomes (1.5, 0, 0.5). y
        // stays on the block's floor.
        cube.setPos(x + 0.5, y, z + 0.5);
        level.addFreshEntity(cube);
        return cube;
    }

    /** A cube at (x, y, z) that has swallowed one of the item, fed by the player. */
    public SulfurCube cube(int x, int y, int z, Item body) {
        SulfurCube cube = cube(x, y, z);
        click(cube, new ItemStack(body));
        // This fails at once if the click did not swallow the item, so no test runs on an empty
        // cube by mistake.
        if (!cube.getItemBySlot(EquipmentSlot.BODY).is(body)) throw new IllegalStateException("cube did not swallow " + body);
        return cube;
    }

    /** The player right-clicks the entity holding the stack in the main hand. */
    public InteractionResult click(Entity target, ItemStack held) {
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        return player.interactOn(target, InteractionHand.MAIN_HAND);
    }

    /** Saves the cube and loads the save into a new empty cube at (x, 0, 0). */
    public SulfurCube reload(SulfurCube cube, int x) {
        // The loaded copy is a new cube at (x, 0, 0). The saved cube is left in the world.
        ValueOutput saved = new ValueOutput(new CompoundTag());
        cube.saveWithoutId(saved);
        SulfurCube loaded = cube(x, 0, 0);
        loaded.load(new ValueInput(saved.tag()));
        return loaded;
    }

    /** The player places the bucket at pos; the cube that came out there, or null. */
    public SulfurCube placeBucket(ItemStack bucket, BlockPos pos) {
        ((MobBucketItem) bucket.getItem()).checkExtraContent(player, level, bucket, pos);
        // This searches only the single block at pos and returns the first cube found there.
        List<SulfurCube> placed = level.getEntitiesOfClass(SulfurCube.class, new AABB(pos));
        return placed.isEmpty() ? null : placed.get(0);
    }

    /** The player buckets the cube and places it again at (x, 0, 0). */
    public SulfurCube rebucket(SulfurCube cube, int x) {
        click(cube, new ItemStack(Items.BUCKET));
        // The filled bucket is read from the main hand, not from the stack passed to click.
        return placeBucket(player.getMainHandItem(), new BlockPos(x, 0, 0));
    }

    /**
     * Ticks the level that many times; 0 or a negative count does nothing.
     */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }
}
