// Stand-in for Minecraft's recipe: the recipe manager sorts recipes by their type.
package net.minecraft.world.item.crafting;

public interface Recipe {
    RecipeType<?> getType();
}
