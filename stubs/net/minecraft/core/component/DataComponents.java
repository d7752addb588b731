// Stand-in for Minecraft's built-in data components.
package net.minecraft.core.component;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Only custom_name exists here, unlike Minecraft's many components.
 */
public final class DataComponents {
    public static final DataComponentType<Component> CUSTOM_NAME = BuiltInRegistries.DATA_COMPONENT_TYPE.register(
            ResourceLocation.fromNamespaceAndPath("minecraft", "custom_name"), new DataComponentType<>());

    private DataComponents() {}
}
