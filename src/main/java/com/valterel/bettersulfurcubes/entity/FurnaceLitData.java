/*
 * Holds a shared boolean lit-flag entity-data accessor, null until assigned.
 */
package com.valterel.bettersulfurcubes.entity;

import net.minecraft.network.syncher.EntityDataAccessor;

public class FurnaceLitData {
    public static EntityDataAccessor<Boolean> LIT = null;
}
