/*
 * Getter and setter pair for an integer color on the implementor.
 */
package com.valterel.bettersulfurcubes.entity;

public interface IDyeColorState {
    int dye$getColor();

    void dye$setColor(int color);
}
