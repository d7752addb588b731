// Stand-in for NeoForge's fluid stack: only its fluid is read.
package net.neoforged.neoforge.fluids;

import net.minecraft.world.level.material.Fluids;

public record FluidStack(Fluids fluid) {
    public Fluids getFluid() {
        return fluid;
    }
}
