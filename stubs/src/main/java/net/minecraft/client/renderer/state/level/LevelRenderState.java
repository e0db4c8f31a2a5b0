// Stand-in for Minecraft's world render state of a frame.
package net.minecraft.client.renderer.state.level;

import net.minecraft.client.renderer.state.CameraRenderState;

public class LevelRenderState {
    public final CameraRenderState cameraRenderState = new CameraRenderState();
}
