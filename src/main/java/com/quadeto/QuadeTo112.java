/*
 * Forge entry point for a client-only Minecraft 1.12.2 mod: pre-initialization loads the mod's
 * configuration, and initialization registers key bindings and a client event listener.
 */
package com.quadeto;

import com.quadeto.client.ClientEvents;
import com.quadeto.client.ModKeyBindings;
import com.quadeto.client.ModMenuConfig;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.relauncher.Side;

/**
 * The range "[1.12.2]" admits exactly that one game version, and the metadata fields reuse the
 * constants declared below.
 */
@Mod(
        modid = QuadeTo112.MOD_ID,
        name = QuadeTo112.NAME,
        version = QuadeTo112.VERSION,
        clientSideOnly = true,
        acceptedMinecraftVersions = "[1.12.2]"
)
public class QuadeTo112 {
    public static final String MOD_ID = "quadeto";
    public static final String NAME = "Forge ModMenu";
    public static final String VERSION = "1.4.10";

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        // Forge fires pre-initialization before initialization, so the configuration is loaded
        // before the key bindings and listener are registered.
        ModMenuConfig.load();
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        // Key bindings and the mod list replacement are registered only on the client;
        // clientSideOnly already keeps Forge from loading this mod on dedicated servers.
        if (event.getSide() == Side.CLIENT) {
            ModKeyBindings.register();
            // An instance, not the class, is registered, so Forge dispatches events to its
            // instance methods.
            MinecraftForge.EVENT_BUS.register(new ClientEvents());
        }
    }
}
