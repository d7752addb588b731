// Stand-in for useless_mod's alloy furnace recipe catalog. A build is queued on the level's server,
// so a catalog asked for at server start is ready after the server's next tick.
package com.sorrowmist.useless.content.recipe;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

public final class AlloyFurnaceRecipeCatalog {
    private static RecipeManager requested;
    private static RecipeManager builtFor;
    private static List<Entry> entries = List.of();
    private static long generation;

    private AlloyFurnaceRecipeCatalog() {}

    public static void prewarm(Level level) {
        RecipeManager recipes = level.getRecipeManager();
        if (recipes == requested) return;
        requested = recipes;
        level.getServer().execute(() -> {
            entries = recipes.getAllRecipesFor(AdvancedAlloyFurnaceRecipe.TYPE).stream()
                    .map(holder -> new Entry(new Identity(holder.id()), holder.value()))
                    .toList();
            builtFor = recipes;
            generation++;
        });
    }

    public static boolean isReady(Level level) {
        return builtFor == level.getRecipeManager();
    }

    public static long generation() {
        return generation;
    }

    public static List<Entry> entries(Level level) {
        return isReady(level) ? entries : List.of();
    }

    public record Entry(Identity identity, AdvancedAlloyFurnaceRecipe recipe) {}

    public record Identity(ResourceLocation recipeId) {}
}
