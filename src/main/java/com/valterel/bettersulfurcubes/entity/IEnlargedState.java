/*
 * Getter and setter for a boolean enlarged flag on the implementor.
 */
package com.valterel.bettersulfurcubes.entity;

public interface IEnlargedState {
    boolean enlarged$isEnlarged();

    void enlarged$setEnlarged(boolean enlarged);
}
