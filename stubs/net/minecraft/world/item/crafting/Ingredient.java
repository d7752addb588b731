// Stand-in for Minecraft's ingredient: the stacks it matches.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public final class Ingredient {
    private final ItemStack[] items;

    private Ingredient(ItemStack[] items) {
        this.items = items;
    }

    /**
     * Empty stacks are kept here, while Minecraft's of filters them out.
     */
    public static Ingredient of(ItemStack... items) {
        return new Ingredient(items);
    }

    public boolean isEmpty() {
        return items.length == 0;
    }

    public ItemStack[] getItems() {
        return items;
    }
}
