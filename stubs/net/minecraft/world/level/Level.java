// Stand-in for Minecraft's server level: its server, recipes and registry access.
package net.minecraft.world.level;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.crafting.RecipeManager;

public class Level {
    private final MinecraftServer server;
    private final RecipeManager recipeManager;
    private final RegistryAccess registryAccess = new RegistryAccess();

    /**
     * Minecraft's Level is abstract; this stub is built straight from a server and recipes.
     */
    public Level(MinecraftServer server, RecipeManager recipeManager) {
        this.server = server;
        this.recipeManager = recipeManager;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }
}
