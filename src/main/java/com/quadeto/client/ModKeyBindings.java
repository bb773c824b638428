package com.quadeto.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.fml.client.registry.ClientRegistry;

/**
 * The rebindable "Customize mods menu" keybind (shown in Controls > Key Binds).
 */
public final class ModKeyBindings {

    /** KEY_C by default. */
    public static final KeyMapping CUSTOMIZE = new KeyMapping(
            "key.quadeto.customize",
            InputConstants.KEY_C,
            KeyMapping.Category.MISC);

    /**
     * Not instantiable; the class only holds the static keybind, registered at mod construction
     * (QuadeTo) or through {@link #register()} (QuadeTo112).
     */
    private ModKeyBindings() {
    }

    /** Older API: adds CUSTOMIZE to the game's key list; QuadeTo112 calls it in init. */
    public static void register() {
        ClientRegistry.registerKeyBinding(CUSTOMIZE);
    }
}
