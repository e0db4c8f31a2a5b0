/*
 * Holds a furnace's fuel and cooking counters and exposes them as four indexed ContainerData
 * slots, the form menus use to sync values to clients. save and load write and read the same four
 * named keys; missing keys load as 0, except cook total, which defaults to 200.
 */
package com.valterel.bettersulfurcubes.entity;

import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class FurnaceState implements ContainerData {
    public int litTime = 0;
    public int litDuration = 0;
    public int cookProgress = 0;
    public int cookTotal = 200;

    public boolean isLit() {
        // Lit while any fuel time remains above zero.
        return litTime > 0;
    }

    @Override
    public int get(int index) {
        return switch (index) {
            case 0 -> litTime;
            case 1 -> litDuration;
            case 2 -> cookProgress;
            case 3 -> cookTotal;
            // Out-of-range indexes read as 0, and set ignores them.
            default -> 0;
        };
    }

    @Override
    public void set(int index, int value) {
        switch (index) {
            case 0 -> litTime = value;
            case 1 -> litDuration = value;
            case 2 -> cookProgress = value;
            case 3 -> cookTotal = value;
        }
    }

    @Override
    public int getCount() {
        // Must match the four indexes handled in get and set.
        return 4;
    }

    // --- Persistence ---

    public void save(ValueOutput output) {
        output.putInt("LitTime", litTime);
        output.putInt("LitDuration", litDuration);
        output.putInt("CookProgress", cookProgress);
        output.putInt("CookTotal", cookTotal);
    }

    public static FurnaceState load(ValueInput input) {
        FurnaceState state = new FurnaceState();
        state.litTime = input.getIntOr("LitTime", 0);
        state.litDuration = input.getIntOr("LitDuration", 0);
        state.cookProgress = input.getIntOr("CookProgress", 0);
        state.cookTotal = input.getIntOr("CookTotal", 200);

        return state;
    }
}
