// Stand-in for Minecraft's sound events.
package net.minecraft.sounds;

public class SoundEvents {
    public static final SoundEvent SMOKER_SMOKE = new SoundEvent("block.smoker.smoke");
    public static final SoundEvent FURNACE_FIRE_CRACKLE = new SoundEvent("block.furnace.fire_crackle");
    public static final SoundEvent BLASTFURNACE_FIRE_CRACKLE = new SoundEvent("block.blastfurnace.fire_crackle");
    public static final SoundEvent FLINTANDSTEEL_USE = new SoundEvent("item.flintandsteel.use");
    public static final SoundEvent FIRECHARGE_USE = new SoundEvent("item.firecharge.use");
}
