// Stand-in for aurelium's pattern tool data: the patterns and replace mode ride in data components
// on the tool stack, and the payload is the patterns serialized whole, in Base64.
package com.renvolin.aurelium.pattern;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.util.Base64;
import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class PatternToolData {
    public static final DataComponentType<List<ItemStack>> PATTERNS = BuiltInRegistries.DATA_COMPONENT_TYPE.register(
            ResourceLocation.fromNamespaceAndPath("aurelium", "patterns"), new DataComponentType<>());
    public static final DataComponentType<Boolean> REPLACE_MODE = BuiltInRegistries.DATA_COMPONENT_TYPE.register(
            ResourceLocation.fromNamespaceAndPath("aurelium", "replace_mode"), new DataComponentType<>());

    private PatternToolData() {}

    public static boolean save(ItemStack tool, List<ItemStack> patterns, RegistryAccess registries) {
        if (patterns.stream().anyMatch(ItemStack::isEmpty)) return false;
        tool.set(PATTERNS, patterns.stream().map(ItemStack::copy).toList());
        return true;
    }

    public static String toBase64Payload(ItemStack tool) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(tool.get(PATTERNS));
        } catch (IOException failure) {
            throw new UncheckedIOException(failure);
        }
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    @SuppressWarnings("unchecked")
    public static void applyBase64Payload(ItemStack tool, String payload) {
        byte[] bytes = Base64.getDecoder().decode(payload);
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            tool.set(PATTERNS, (List<ItemStack>) in.readObject());
        } catch (IOException | ClassNotFoundException failure) {
            throw new IllegalArgumentException("Unreadable pattern payload", failure);
        }
    }

    public static void setReplaceMode(ItemStack tool, boolean on) {
        tool.set(REPLACE_MODE, on);
    }
}
