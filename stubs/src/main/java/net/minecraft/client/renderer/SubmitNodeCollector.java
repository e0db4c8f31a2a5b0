// Stand-in for Minecraft's render submission collector: keeps the shape outlines submitted this frame.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public class SubmitNodeCollector {
    public record ShapeOutline(VoxelShape shape, int color, Vec3 offset) {}
    public final List<ShapeOutline> outlines = new ArrayList<>();
    /**
     * Ignores type, line width and translucency; it records shape, color and translation.
     */
    public void submitShapeOutline(PoseStack pose, VoxelShape shape, RenderType type, int color, float lineWidth, boolean translucent) {
        outlines.add(new ShapeOutline(shape, color, pose.translation()));
    }
}
