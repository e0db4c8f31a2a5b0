// Stand-in for Minecraft's dye colours with their texture diffuse colours.
package net.minecraft.world.item;

public enum DyeColor {
    /**
     * Only four of Minecraft's sixteen colours.
     */
    WHITE(0xF9FFFE), RED(0xB02E26), BLUE(0x3C44AA), GREEN(0x5E7C16);

    private final int textureDiffuseColor;
    DyeColor(int rgb) { this.textureDiffuseColor = 0xFF000000 | rgb; }
    public int getTextureDiffuseColor() { return textureDiffuseColor; }
}
