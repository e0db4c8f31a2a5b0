/*
 * Getter and setter for an integer TNT fuse value on the implementor.
 */
package com.valterel.bettersulfurcubes.entity;

public interface ITntFuseState {
    int tnt$getFuse();

    void tnt$setFuse(int fuse);
}
