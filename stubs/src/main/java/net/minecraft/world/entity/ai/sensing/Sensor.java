// Stand-in for Minecraft's brain sensor.
package net.minecraft.world.entity.ai.sensing;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

public abstract class Sensor<E extends LivingEntity> {
    public final void tick(ServerLevel level, E entity) { doTick(level, entity); }
    protected abstract void doTick(ServerLevel level, E entity);
    /**
     * Checks only self and alive; Minecraft also tests targeting conditions.
     */
    public static boolean isEntityAttackable(ServerLevel level, LivingEntity attacker, LivingEntity target) { return target != attacker && target.isAlive(); }
}
