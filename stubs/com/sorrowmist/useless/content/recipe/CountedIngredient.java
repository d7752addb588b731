// Stand-in for useless_mod's ingredient with a count.
package com.sorrowmist.useless.content.recipe;

import net.minecraft.world.item.crafting.Ingredient;

public record CountedIngredient(Ingredient ingredient, int count) {
}
