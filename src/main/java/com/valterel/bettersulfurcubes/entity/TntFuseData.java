/*
 * Shared integer fuse accessor; InvisibleTntBlock skips ignition while it is null.
 */
package com.valterel.bettersulfurcubes.entity;

import net.minecraft.network.syncher.EntityDataAccessor;

public class TntFuseData {
    public static EntityDataAccessor<Integer> FUSE = null;
}
