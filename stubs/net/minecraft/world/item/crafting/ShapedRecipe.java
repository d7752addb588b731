// Stand-in for Minecraft's shaped crafting recipe: ingredients row by row.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public record ShapedRecipe(int width, int height, NonNullList<Ingredient> ingredients, ItemStack result) implements CraftingRecipe {
    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
