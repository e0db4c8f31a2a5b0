// Stand-in for Minecraft's player: hands, abilities, reach and clicking on entities.
package net.minecraft.world.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();
    protected final Inventory inventory = new Inventory(this);
    protected Player(Level level) { super(level); }
    public Abilities getAbilities() { return abilities; }
    public Inventory getInventory() { return inventory; }
    public boolean isCreative() { return abilities.instabuild; }
    /**
     * Fixed at 4.5 here; Minecraft reads the player's block interaction range attribute.
     */
    public double blockInteractionRange() { return 4.5; }
    public InteractionResult interactOn(Entity entity, InteractionHand hand) { return entity.interact(this, hand); }
}
