// Stand-in for AE2's generic stack: a key and an amount.
package appeng.api.stacks;

import java.io.Serializable;

public record GenericStack(AEKey what, long amount) implements Serializable {
}
