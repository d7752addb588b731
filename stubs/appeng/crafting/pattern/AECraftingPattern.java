// Stand-in for AE2's crafting pattern: the recipe's id, the nine grid stacks and the output.
package appeng.crafting.pattern;

import appeng.api.crafting.IPatternDetails;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public record AECraftingPattern(ResourceLocation recipeId, List<ItemStack> grid, ItemStack output) implements IPatternDetails {
}
