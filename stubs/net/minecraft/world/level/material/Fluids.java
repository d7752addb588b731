// Stand-in for Minecraft's fluids; each constant is the fluid itself.
package net.minecraft.world.level.material;

public enum Fluids {
    WATER
}
