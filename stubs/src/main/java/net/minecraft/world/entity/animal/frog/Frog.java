// Stand-in for Minecraft's frog: senses an attack target each server step.
package net.minecraft.world.entity.animal.frog;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.sensing.FrogAttackablesSensor;
import net.minecraft.world.level.Level;

public class Frog extends Mob {
    private final FrogAttackablesSensor attackablesSensor = new FrogAttackablesSensor();
    public Frog(Level level) { super(level); }
    @Override protected void customServerAiStep(ServerLevel level) { attackablesSensor.tick(level, this); }
}
