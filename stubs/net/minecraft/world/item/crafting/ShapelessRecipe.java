// Stand-in for Minecraft's shapeless crafting recipe.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public record ShapelessRecipe(NonNullList<Ingredient> ingredients, ItemStack result) implements CraftingRecipe {
}
