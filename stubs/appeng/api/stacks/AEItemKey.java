// Stand-in for AE2's item key: an item with its components, whatever the count.
package appeng.api.stacks;

import net.minecraft.world.item.ItemStack;

public record AEItemKey(ItemStack stack) implements AEKey {
    public AEItemKey {
        stack = stack.copyWithCount(1);
    }

    public ItemStack toStack(int count) {
        return stack.copyWithCount(count);
    }
}
