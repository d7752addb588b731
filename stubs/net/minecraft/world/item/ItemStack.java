// Stand-in for Minecraft's item stack: an item, a count and data components. Like Minecraft's it
// keeps identity equality. It serializes as item and component ids, so the registries resolve it.
package net.minecraft.world.item;

import java.io.Serial;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class ItemStack implements Serializable {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    private final Item item;
    /**
     * The count is final here; Minecraft's stacks change their count in place.
     */
    private final int count;
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
        if (item != null) components.putAll(item.properties.components);
    }

    public static boolean isSameItemSameComponents(ItemStack first, ItemStack second) {
        return first.item == second.item && first.components.equals(second.components);
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    /**
     * EMPTY gives null here; Minecraft's getItem gives air for any empty stack.
     */
    public Item getItem() {
        return item;
    }

    public int getCount() {
        return count;
    }

    public ItemStack copy() {
        return copyWithCount(count);
    }

    public ItemStack copyWithCount(int count) {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, count);
        copy.components.clear();
        copy.components.putAll(components);
        return copy;
    }

    public boolean has(DataComponentType<?> type) {
        return components.containsKey(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return (T) components.get(type);
    }

    public <T> void set(DataComponentType<? super T> type, T value) {
        // A null value is stored here and has stays true; Minecraft treats null as removal and
        // returns the old value.
        components.put(type, value);
    }

    @Override
    public String toString() {
        return count + " " + BuiltInRegistries.ITEM.getKey(item) + " " + components;
    }

    @Serial
    private Object writeReplace() {
        Map<ResourceLocation, Object> byId = new LinkedHashMap<>();
        components.forEach((type, value) -> byId.put(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type), value));
        return new Serialized(BuiltInRegistries.ITEM.getKey(item), count, byId);
    }

    private record Serialized(ResourceLocation item, int count, Map<ResourceLocation, Object> components) implements Serializable {
        @Serial
        private Object readResolve() {
            ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(item), count);
            stack.components.clear();
            components.forEach((id, value) -> stack.components.put(BuiltInRegistries.DATA_COMPONENT_TYPE.get(id), value));
            return stack;
        }
    }
}
