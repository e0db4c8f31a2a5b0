/*
 * Holds a shared boolean transparency entity-data accessor, null until assigned.
 */
package com.valterel.bettersulfurcubes.entity;

import net.minecraft.network.syncher.EntityDataAccessor;

public class TransparentData {
    public static EntityDataAccessor<Boolean> TRANSPARENT = null;
}
