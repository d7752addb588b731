package com.renvolin.aureliumadditions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.sorrowmist.useless.content.recipe.AlloyFurnaceRecipeCatalog;

import example.ExampleHost;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.Test;

// Runs in a JVM of its own, since the host never marks useless_mod loaded here.
class WithoutUselessModTest {
    @Test
    void registersNothingAndListensToNothing() {
        ExampleHost.load();
        ExampleHost.start(ExampleHost.exampleRecipes());

        assertNull(BuiltInRegistries.ITEM.get(ResourceLocation.parse("aurelium_additions:prefab_seed_essence_cut_tool")));
        assertNull(BuiltInRegistries.CREATIVE_MODE_TAB.get(ResourceLocation.parse("aurelium_additions:main")));
        // No server-start listener asked for the catalog, so it was never built.
        assertEquals(0, AlloyFurnaceRecipeCatalog.generation());
    }
}
