// Stand-in for Minecraft's clearable contents.
package net.minecraft.world;

public interface Clearable {
    void clearContent();
}
