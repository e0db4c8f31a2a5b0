// Stand-in for Minecraft's synced entity data value type.
package net.minecraft.network.syncher;

public record EntityDataSerializer<T>(Class<T> type) {}
