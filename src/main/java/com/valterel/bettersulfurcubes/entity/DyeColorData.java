/*
 * Holds a shared integer color entity-data accessor, null until assigned.
 */
package com.valterel.bettersulfurcubes.entity;

import net.minecraft.network.syncher.EntityDataAccessor;

public class DyeColorData {
    public static EntityDataAccessor<Integer> COLOR = null;
}
