// Stand-in for AE2's processing pattern: inputs and outputs in their order.
package appeng.crafting.pattern;

import appeng.api.crafting.IPatternDetails;
import appeng.api.stacks.GenericStack;

import java.util.List;

/**
 * AE2 builds this from a pattern item; this stub is just two lists.
 */
public record AEProcessingPattern(List<GenericStack> inputs, List<GenericStack> outputs) implements IPatternDetails {
    public AEProcessingPattern {
        inputs = List.copyOf(inputs);
        outputs = List.copyOf(outputs);
    }

    public List<GenericStack> getSparseInputs() {
        return inputs;
    }

    public List<GenericStack> getSparseOutputs() {
        return outputs;
    }
}
