// Stand-in for Minecraft's mob: interaction, leash, AI switch and server AI step.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    private boolean noAi;
    private Entity leashHolder;
    private LivingEntity target;

    protected Mob(Level level) { super(level); }
    @Override public final InteractionResult interact(Player player, InteractionHand hand) {
        if (!isAlive()) return InteractionResult.PASS;
        InteractionResult important = checkAndHandleImportantInteractions(player, hand);
        return important != InteractionResult.PASS ? important : mobInteract(player, hand);
    }
    private InteractionResult checkAndHandleImportantInteractions(Player player, InteractionHand hand) {
        if (!isLeashed()) return InteractionResult.PASS;
        dropLeash();
        return InteractionResult.SUCCESS;
    }
    protected InteractionResult mobInteract(Player player, InteractionHand hand) { return InteractionResult.PASS; }
    public boolean isLeashed() { return leashHolder != null; }
    public void setLeashedTo(Entity holder) { leashHolder = holder; }
    public void dropLeash() { leashHolder = null; }
    public void setNoAi(boolean noAi) { this.noAi = noAi; }
    public boolean isNoAi() { return noAi; }
    public LivingEntity getTarget() { return target; }
    public void setTarget(LivingEntity target) { this.target = target; }
    /**
     * Deals a fixed 2 damage, unlike Minecraft, which uses the attack damage attribute and
     * enchantments.
     */
    public boolean doHurtTarget(ServerLevel level, Entity target) {
        return target instanceof LivingEntity living && living.hurtServer(level, new DamageSource(DamageTypes.MOB_ATTACK, this), 2.0f);
    }
    @Override public void aiStep() {
        super.aiStep();
        if (level() instanceof ServerLevel serverLevel && !isNoAi()) customServerAiStep(serverLevel);
    }
    protected void customServerAiStep(ServerLevel level) {}
}
