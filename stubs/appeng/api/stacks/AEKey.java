// Stand-in for AE2's key: what a pattern stack is made of.
package appeng.api.stacks;

import java.io.Serializable;

public interface AEKey extends Serializable {
}
