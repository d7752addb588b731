// Stand-in for useless_mod's alloy furnace recipe.
package com.sorrowmist.useless.content.recipe;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;

/**
 * Minecraft's Recipe also needs matches, assemble and a serializer; this stub gives only getType.
 */
public record AdvancedAlloyFurnaceRecipe(List<CountedIngredient> inputs, List<LongSizedFluidIngredient> inputFluids,
                                         List<Ingredient> molds, List<ItemStack> outputs) implements Recipe {
    public static final RecipeType<AdvancedAlloyFurnaceRecipe> TYPE = new RecipeType<>();

    @Override
    public RecipeType<?> getType() {
        return TYPE;
    }
}
