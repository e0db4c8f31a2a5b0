// Stand-in for Minecraft's cooking recipe: one ingredient, a result and a cooking time.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractCookingRecipe {
    private final Item ingredient;
    private final ItemStack result;
    private final int cookingTime;
    protected AbstractCookingRecipe(Item ingredient, ItemStack result, int cookingTime) { this.ingredient = ingredient; this.result = result; this.cookingTime = cookingTime; }
    /**
     * Exact item match here; Minecraft tests an Ingredient that may accept several items.
     */
    public boolean matches(SingleRecipeInput input) { return input.item().is(ingredient); }
    public ItemStack assemble(SingleRecipeInput input) { return result.copy(); }
    public int cookingTime() { return cookingTime; }
}
