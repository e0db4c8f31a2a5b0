// Stand-in for Minecraft's render types.
package net.minecraft.client.renderer.rendertype;

public class RenderTypes {
    private static final RenderType LINES = new RenderType("lines");
    public static RenderType lines() { return LINES; }
}
