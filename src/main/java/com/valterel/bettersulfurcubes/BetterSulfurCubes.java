/*
 * Mod entry point that, on load, runs the block, item and creative-tab setup in that order.
 */
package com.valterel.bettersulfurcubes;

import com.valterel.bettersulfurcubes.blocks.Blocks;
import com.valterel.bettersulfurcubes.items.ModItems;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BetterSulfurCubes implements ModInitializer {
    public static final String MOD_ID = "bettersulfurcubes";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        // The call is empty; it only forces the class's static registrations to run.
        Blocks.initialize();
        ModItems.initialize();
        ModCreativeTabs.initialize();
    }
}
