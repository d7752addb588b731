// Stand-in for Minecraft's recipe type.
package net.minecraft.world.item.crafting;

public final class RecipeType<T extends Recipe> {
    public static final RecipeType<CraftingRecipe> CRAFTING = new RecipeType<>();
}
