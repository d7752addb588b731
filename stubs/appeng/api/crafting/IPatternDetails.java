// Stand-in for AE2's decoded pattern; the stand-in patterns ride on their stacks as they are.
package appeng.api.crafting;

import java.io.Serializable;

public interface IPatternDetails extends Serializable {
}
