// Stand-in for Minecraft's recipe types.
package net.minecraft.world.item.crafting;

/**
 * A plain record here, whereas Minecraft's RecipeType is a registered interface.
 */
public record RecipeType<T>(String name) {
    public static final RecipeType<AbstractCookingRecipe> SMELTING = new RecipeType<>("smelting");
    public static final RecipeType<AbstractCookingRecipe> BLASTING = new RecipeType<>("blasting");
    public static final RecipeType<AbstractCookingRecipe> SMOKING = new RecipeType<>("smoking");
}
