// Stand-in for Forge (not the real loader): handed to each @Mod.EventHandler taking it, before init.
package net.minecraftforge.fml.common.event;

public class FMLPreInitializationEvent {
}
