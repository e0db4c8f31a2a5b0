// Stand-in for Minecraft's client instance: the local player, its world and what it looks at.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.HitResult;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer player;
    public ClientLevel level;
    public HitResult hitResult;
    public static Minecraft getInstance() { return INSTANCE; }
}
