// Stand-in for Minecraft's sulfur cube archetype: a behaviour shared by the items listed in it.
package net.minecraft.world.entity;

import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.world.item.Item;

public record SulfurCubeArchetype(String name, List<Holder<Item>> items) {}
