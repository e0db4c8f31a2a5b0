/*
 * Checks that starting the test game ran the mod's entrypoint and applied its mixins. It looks up
 * blocks, items and the creative tab in the built-in registries, and checks the interfaces mixed
 * into game classes. The static block builds a TestWorld only so that its bootstrap runs before
 * any test reads a registry.
 */
package com.valterel.bettersulfurcubes;

import static org.junit.jupiter.api.Assertions.*;

import com.valterel.bettersulfurcubes.blocks.Blocks;
import com.valterel.bettersulfurcubes.blocks.InvisibleLightBlock;
import com.valterel.bettersulfurcubes.entity.IEnlargedCube;
import com.valterel.bettersulfurcubes.entity.ITntFuseState;
import com.valterel.bettersulfurcubes.items.ModItems;
import java.util.List;
import net.minecraft.client.renderer.entity.state.SulfurCubeRenderState;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.Container;
import net.minecraft.world.entity.monster.cubemob.SulfurCube;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.MixinEnvironment;

class LoadTest {
    static { new TestWorld(); }

    private static Identifier id(String path) { return Identifier.fromNamespaceAndPath(BetterSulfurCubes.MOD_ID, path); }

    @Test
    void entrypointRegistersBlocksItemsAndTab() {
        for (String name : List.of("invisible_redstone_block", "invisible_tnt_block", "invisible_light_block", "sulfur_torch", "sulfur_wall_torch", "sulfur_lantern"))
            assertNotNull(BuiltInRegistries.BLOCK.getValue(id(name)), name);
        // The light block and the wall torch have no item of their own, and both torch blocks
        // share the sulfur_torch item.
        assertNull(BuiltInRegistries.ITEM.getValue(id("invisible_light_block")));
        assertNull(BuiltInRegistries.ITEM.getValue(id("sulfur_wall_torch")));
        Item torch = BuiltInRegistries.ITEM.getValue(id("sulfur_torch"));
        assertSame(torch, Blocks.SULFUR_TORCH.asItem());
        assertSame(torch, Blocks.SULFUR_WALL_TORCH.asItem());
        assertSame(ModItems.SULFUR_DUST, BuiltInRegistries.ITEM.getValue(id("sulfur_dust")));
        assertEquals(10, Blocks.SULFUR_TORCH.defaultBlockState().getLightEmission());
        assertEquals(10, Blocks.SULFUR_LANTERN.defaultBlockState().getLightEmission());
        // The light block's emission follows its LIGHT_LEVEL property, here set to 7, rather than
        // a fixed value.
        assertEquals(7, Blocks.INVISIBLE_LIGHT_BLOCK.defaultBlockState().setValue(InvisibleLightBlock.LIGHT_LEVEL, 7).getLightEmission());

        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(id("main"));
        assertEquals("itemGroup.bettersulfurcubes.main", tab.getDisplayName().getString());
        assertTrue(tab.getIconItem().is(ModItems.SULFUR_DUST));
        // The tab must hold exactly dust, torch and lantern, in that order.
        assertEquals(List.of(ModItems.SULFUR_DUST, torch, Blocks.SULFUR_LANTERN.asItem()),
                tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false)).stream().map(ItemStack::getItem).toList());
    }

    @Test
    void everyMixinApplies() {
        // audit() makes Mixin load the target classes of every config, so a mixin that cannot
        // apply shows up here before the interface checks run.
        MixinEnvironment.getCurrentEnvironment().audit();
        assertTrue(Container.class.isAssignableFrom(SulfurCube.class));
        assertTrue(IEnlargedCube.class.isAssignableFrom(SulfurCube.class));
        assertTrue(ITntFuseState.class.isAssignableFrom(SulfurCubeRenderState.class));
    }
}
