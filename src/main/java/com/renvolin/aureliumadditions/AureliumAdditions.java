/*
 * Declares the NeoForge mod entry point; its constructor receives the mod event bus and passes it
 * to the OmniversalPrefabTools compat registration.
 */
package com.renvolin.aureliumadditions;

import com.renvolin.aureliumadditions.compat.useless.OmniversalPrefabToolsCompat;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;

@Mod(AureliumAdditions.ID)
public final class AureliumAdditions {

    public static final String ID = "aurelium_additions";

    public AureliumAdditions(IEventBus modBus, ModContainer container) {
        // The OmniversalPrefabTools compat is only hooked up when "useless_mod" is present.
        if (ModList.get().isLoaded("useless_mod")) {
            OmniversalPrefabToolsCompat.register(modBus);
        }
    }
}
