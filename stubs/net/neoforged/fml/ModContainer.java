// Stand-in for NeoForge's mod container: the host hands one to the mod's constructor.
package net.neoforged.fml;

public class ModContainer {
}
