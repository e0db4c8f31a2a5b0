/*
 * Checks how frogs treat sulfur cubes. Frogs target only cubes with no body item within a certain
 * range, and a frog's hit on such a cube kills it and drops sulfur dust. Dust comes only from that
 * case, not from other damage or from frog hits on cubes with a body.
 */
package com.valterel.bettersulfurcubes;

import static org.junit.jupiter.api.Assertions.*;

import com.valterel.bettersulfurcubes.items.ModItems;
import java.util.List;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.animal.frog.Frog;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.cubemob.SulfurCube;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class FrogTest {
    private final TestWorld world = new TestWorld();
    private final Frog frog = new Frog(world.level);

    { world.level.addFreshEntity(frog); frog.setPos(0.5, 0, 0.5); }

    private List<ItemEntity> dust() {
        return world.level.getAllEntities().stream().filter(e -> e instanceof ItemEntity i && i.getItem().is(ModItems.SULFUR_DUST)).map(e -> (ItemEntity) e).toList();
    }

    @Test
    void frogsHuntOnlyEmptyCubesNearby() {
        world.cube(2, 0, 0, Items.COBBLESTONE);
        // This cube is 12.5 blocks away, which is too far to be chosen, while the cobblestone cube
        // at x 2 is close but has a body.
        SulfurCube far = world.cube(13, 0, 0);
        world.tick(1);
        assertNull(frog.getTarget());
        SulfurCube empty = world.cube(6, 0, 0);
        world.tick(1);
        assertSame(empty, frog.getTarget());
        empty.discard();
        // Once the nearer target is gone, moving the cube to 9.7 blocks away brings it into range.
        far.setPos(10.2, 0, 0.5);
        world.tick(1);
        assertSame(far, frog.getTarget());
    }

    @Test
    void frogHitOnAnEmptyCubeDropsSulfurDust() {
        SulfurCube cube = world.cube(1, 0, 0);
        // One frog hit makes exactly one stack of one dust and leaves the cube dead or dying.
        frog.doHurtTarget(world.level, cube);
        assertEquals(1, dust().size());
        assertEquals(1, dust().get(0).getItem().getCount());
        assertTrue(cube.isDeadOrDying());

        SulfurCube nibbled = world.cube(3, 0, 0);
        // A mob-attack damage source naming the frog does not count as the frog's hit. Health only
        // drops by the 0.25 amount.
        nibbled.hurtServer(world.level, new DamageSource(DamageTypes.MOB_ATTACK, frog), 0.25f);
        assertEquals(0.25f, nibbled.getHealth());
    }

    @Test
    void onlyFrogsOnEmptyCubesGetDust() {
        world.cube(1, 0, 0).hurtServer(world.level, new DamageSource(DamageTypes.GENERIC), 1);
        frog.doHurtTarget(world.level, world.cube(3, 0, 0, Items.COBBLESTONE));
        assertEquals(List.of(), dust());
    }
}
