// Stand-in for Minecraft's frog sensor: the nearest matching living entity becomes the frog's target.
package net.minecraft.world.entity.ai.sensing;

import java.util.Comparator;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class FrogAttackablesSensor extends Sensor<Mob> {
    private static final double RANGE = 16.0;
    @Override protected void doTick(ServerLevel level, Mob frog) {
        // Sets the target directly, unlike Minecraft, which stores the nearest attackable in the
        // frog's brain memory.
        frog.setTarget(level.getEntitiesOfClass(LivingEntity.class, frog.getBoundingBox().inflate(RANGE), e -> isMatchingEntity(level, frog, e))
                .stream().min(Comparator.comparingDouble(frog::distanceToSqr)).orElse(null));
    }
    protected boolean isMatchingEntity(ServerLevel level, LivingEntity body, LivingEntity target) {
        return isEntityAttackable(level, body, target) && target.closerThan(body, RANGE);
    }
}
