// Stand-in for aurelium's pattern tool item, which carries its patterns through PatternToolData.
package com.renvolin.aurelium.pattern;

import net.minecraft.world.item.Item;

public class PatternToolItem extends Item {
    // What the flag selects in aurelium is not needed by the stand-in, so it is not kept.
    public PatternToolItem(Item.Properties properties, boolean flag) {
        super(properties);
    }
}
