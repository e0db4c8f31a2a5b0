// Stand-in for Minecraft's recipe manager, holding the world's cooking and crafting recipes.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.IntStream;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class RecipeManager {
    private record Entry(RecipeType<?> type, AbstractCookingRecipe recipe) {}
    /**
     * A fixed list of four cooking recipes, unlike Minecraft, which loads its recipes from data
     * packs.
     */
    private final List<Entry> recipes = List.of(
            cooking(RecipeType.SMELTING, Items.RAW_IRON, Items.IRON_INGOT, 200),
            cooking(RecipeType.SMELTING, Items.BEEF, Items.COOKED_BEEF, 200),
            cooking(RecipeType.BLASTING, Items.RAW_IRON, Items.IRON_INGOT, 100),
            cooking(RecipeType.SMOKING, Items.BEEF, Items.COOKED_BEEF, 100));

    private static Entry cooking(RecipeType<?> type, Item ingredient, Item result, int time) {
        return new Entry(type, new AbstractCookingRecipe(ingredient, new ItemStack(result), time) {});
    }
    /**
     * Only one shapeless recipe, also fixed, where Minecraft reads crafting recipes from data
     * packs.
     */
    private final Map<Item, ItemStack> shapeless = Map.of(Items.OAK_WOOD, new ItemStack(Items.OAK_PLANKS, 4));

    /** The result of a crafting grid that holds one stack of an item with a shapeless recipe, else empty. */
    public ItemStack craft(Container grid) {
        List<ItemStack> filled = IntStream.range(0, grid.getContainerSize()).mapToObj(grid::getItem).filter(s -> !s.isEmpty()).toList();
        return filled.size() == 1 && shapeless.containsKey(filled.get(0).getItem()) ? shapeless.get(filled.get(0).getItem()).copy() : ItemStack.EMPTY;
    }
    @SuppressWarnings("unchecked")
    public <T extends AbstractCookingRecipe> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, SingleRecipeInput input, Level level) {
        return recipes.stream().filter(e -> e.type() == type && e.recipe().matches(input)).findFirst().map(e -> new RecipeHolder<>((T) e.recipe()));
    }
}
