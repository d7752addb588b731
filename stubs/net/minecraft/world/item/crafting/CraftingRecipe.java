// Stand-in for Minecraft's crafting table recipe; the stand-in recipes are records whose
// ingredients and result serve the getters.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.ItemStack;

public interface CraftingRecipe extends Recipe {
    NonNullList<Ingredient> ingredients();

    ItemStack result();

    default NonNullList<Ingredient> getIngredients() {
        return ingredients();
    }

    default ItemStack getResultItem(RegistryAccess registries) {
        return result();
    }

    @Override
    default RecipeType<?> getType() {
        return RecipeType.CRAFTING;
    }
}
