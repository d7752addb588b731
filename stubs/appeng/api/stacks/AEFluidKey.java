// Stand-in for AE2's fluid key.
package appeng.api.stacks;

import net.minecraft.world.level.material.Fluids;

public record AEFluidKey(Fluids fluid) implements AEKey {
}
