// Stand-in for Minecraft's block sound sets.
package net.minecraft.world.level.block;

public record SoundType(String name) {
    public static final SoundType WOOD = new SoundType("wood");
    public static final SoundType LANTERN = new SoundType("lantern");
}
