// Stand-in for AE2's pattern helper: a pattern is held in a data component on its pattern item.
package appeng.api.crafting;

import appeng.api.stacks.GenericStack;
import appeng.crafting.pattern.AECraftingPattern;
import appeng.crafting.pattern.AEProcessingPattern;

import java.util.Arrays;
import java.util.List;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;

public final class PatternDetailsHelper {
    private static final Item PROCESSING_PATTERN = BuiltInRegistries.ITEM.register(
            ResourceLocation.fromNamespaceAndPath("ae2", "processing_pattern"), new Item(new Item.Properties()));
    private static final Item CRAFTING_PATTERN = BuiltInRegistries.ITEM.register(
            ResourceLocation.fromNamespaceAndPath("ae2", "crafting_pattern"), new Item(new Item.Properties()));
    private static final DataComponentType<AEProcessingPattern> PROCESSING = BuiltInRegistries.DATA_COMPONENT_TYPE.register(
            ResourceLocation.fromNamespaceAndPath("ae2", "encoded_processing_pattern"), new DataComponentType<>());
    private static final DataComponentType<AECraftingPattern> CRAFTING = BuiltInRegistries.DATA_COMPONENT_TYPE.register(
            ResourceLocation.fromNamespaceAndPath("ae2", "encoded_crafting_pattern"), new DataComponentType<>());

    private PatternDetailsHelper() {}

    public static ItemStack encodeProcessingPattern(List<GenericStack> inputs, List<GenericStack> outputs) {
        ItemStack stack = new ItemStack(PROCESSING_PATTERN);
        stack.set(PROCESSING, new AEProcessingPattern(inputs, outputs));
        return stack;
    }

    /**
     * Both substitution flags are ignored in this stub, while AE2 keeps them in the encoded
     * crafting pattern.
     */
    public static ItemStack encodeCraftingPattern(RecipeHolder<CraftingRecipe> recipe, ItemStack[] grid, ItemStack output,
                                                  boolean allowSubstitutes, boolean fluidSubstitutes) {
        ItemStack stack = new ItemStack(CRAFTING_PATTERN);
        stack.set(CRAFTING, new AECraftingPattern(recipe.id(), Arrays.stream(grid).map(ItemStack::copy).toList(), output.copy()));
        return stack;
    }

    // A crafting pattern only decodes while the level still holds its recipe.
    public static IPatternDetails decodePattern(ItemStack stack, Level level) {
        if (stack.has(PROCESSING)) return stack.get(PROCESSING);
        AECraftingPattern crafting = stack.get(CRAFTING);
        return crafting != null && level.getRecipeManager().byKey(crafting.recipeId()).isPresent() ? crafting : null;
    }
}
