// Stand-in for useless_mod's fluid ingredient with a long amount.
package com.sorrowmist.useless.content.recipe;

import java.util.List;

import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;

public record LongSizedFluidIngredient(Fluids fluid, long amount) {
    public List<FluidStack> getFluids() {
        return List.of(new FluidStack(fluid));
    }
}
