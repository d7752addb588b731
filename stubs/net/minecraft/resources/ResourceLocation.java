// Stand-in for Minecraft's namespaced id.
package net.minecraft.resources;

import java.io.Serializable;

public record ResourceLocation(String namespace, String path) implements Serializable {
    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }

    public static ResourceLocation parse(String id) {
        // Without a colon this throws; Minecraft defaults the namespace to minecraft.
        int colon = id.indexOf(':');
        return new ResourceLocation(id.substring(0, colon), id.substring(colon + 1));
    }

    public String getNamespace() {
        return namespace;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
