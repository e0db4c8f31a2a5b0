// Stand-in for Minecraft's living entity: health, equipment, damage and death.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    public float yBodyRot, yBodyRotO, yHeadRot;
    public int deathTime;

    protected LivingEntity(Level level) {
        super(level);
        health = getMaxHealth();
        blocksBuilding = true;
    }
    /**
     * Fixed at 20, unlike Minecraft, which reads the max health attribute.
     */
    public float getMaxHealth() { return 20.0f; }
    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0, Math.min(health, getMaxHealth())); }
    public boolean isDeadOrDying() { return health <= 0; }
    @Override public boolean isAlive() { return !isRemoved() && health > 0; }
    @Override public EntityDimensions getDimensions(Pose pose) { return getDefaultDimensions(pose); }
    protected EntityDimensions getDefaultDimensions(Pose pose) { return EntityDimensions.scalable(0.6f, 1.8f); }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }
    public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }
    public ItemStack getOffhandItem() { return getItemInHand(InteractionHand.OFF_HAND); }
    public void setYBodyRot(float rot) { yBodyRot = rot; }
    public void setYHeadRot(float rot) { yHeadRot = rot; }
    public boolean isPickable() { return !isRemoved(); }

    /**
     * Applies the full amount on every call, unlike Minecraft, which also honours the hurt
     * cooldown, armour and effects.
     */
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (isDeadOrDying()) return false;
        boolean fire = source.is(DamageTypes.IN_FIRE) || source.is(DamageTypes.ON_FIRE) || source.is(DamageTypes.LAVA);
        if (fire && fireImmune()) return false;
        setHealth(health - amount);
        if (isDeadOrDying()) die(source);
        return true;
    }
    /**
     * Only resets the death timer; Minecraft also drops loot and records the kill.
     */
    public void die(DamageSource source) { deathTime = 0; }

    @Override public void tick() {
        super.tick();
        aiStep();
        if (isDeadOrDying() && ++deathTime >= 20) remove(RemovalReason.KILLED);
    }
    public void aiStep() {}
}
