// Stand-in for Minecraft's text component: only translatable text is used.
package net.minecraft.network.chat;

import java.io.Serializable;

public record Component(String key) implements Serializable {
    public static Component translatable(String key) {
        return new Component(key);
    }
}
