// Stand-in for useless_mod's omniversal pattern: an AE processing pattern with the recipe id it
// came from, held in a data component on the omniversal pattern item.
package com.sorrowmist.useless.content.machines.advanced_alloy_furnace.ae;

import appeng.api.crafting.PatternDetailsHelper;
import appeng.api.stacks.AEFluidKey;
import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.GenericStack;
import appeng.crafting.pattern.AEProcessingPattern;

import com.sorrowmist.useless.content.recipe.AdvancedAlloyFurnaceRecipe;
import com.sorrowmist.useless.content.recipe.AlloyFurnaceRecipeCatalog;
import com.sorrowmist.useless.content.recipe.CountedIngredient;
import com.sorrowmist.useless.content.recipe.LongSizedFluidIngredient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class OmniversalPatternEncoding {
    private static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("useless_mod", "omniversal_pattern");
    private static final Item OMNIVERSAL_PATTERN = BuiltInRegistries.ITEM.register(ID, new Item(new Item.Properties()));
    public static final DataComponentType<Encoded> ENCODED = BuiltInRegistries.DATA_COMPONENT_TYPE.register(ID, new DataComponentType<>());

    private OmniversalPatternEncoding() {}

    public static ItemStack createProcessingPattern(AdvancedAlloyFurnaceRecipe recipe) {
        List<GenericStack> inputs = new ArrayList<>();
        for (CountedIngredient input : recipe.inputs()) {
            ItemStack[] items = input.ingredient().getItems();
            if (items.length > 0) inputs.add(new GenericStack(new AEItemKey(items[0]), input.count()));
        }
        for (LongSizedFluidIngredient fluid : recipe.inputFluids()) {
            inputs.add(new GenericStack(new AEFluidKey(fluid.fluid()), fluid.amount()));
        }
        List<GenericStack> outputs = recipe.outputs().stream()
                .map(output -> new GenericStack(new AEItemKey(output), output.getCount()))
                .toList();
        if (inputs.isEmpty() || outputs.isEmpty()) return ItemStack.EMPTY;
        return PatternDetailsHelper.encodeProcessingPattern(inputs, outputs);
    }

    // The alloy furnace runs processing recipes, so only a processing pattern can be wrapped.
    public static ItemStack encode(ItemStack aePattern, AlloyFurnaceRecipeCatalog.Entry entry, Level level) {
        if (!(PatternDetailsHelper.decodePattern(aePattern, level) instanceof AEProcessingPattern)) return ItemStack.EMPTY;
        ItemStack stack = new ItemStack(OMNIVERSAL_PATTERN);
        stack.set(ENCODED, new Encoded(aePattern.copy(), entry.identity().recipeId()));
        return stack;
    }

    public record Encoded(ItemStack aePattern, ResourceLocation recipeId) implements Serializable {}
}
