package com.quadeto;

import com.quadeto.client.ModKeyBindings;
import com.quadeto.client.ModMenuConfig;
import com.quadeto.client.gui.PrettyModListScreen;

import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.gui.ModListScreen;
import net.minecraftforge.fml.common.Mod;

/**
 * QuadeTo — a polished in-game mod list. Loads the appearance config on construction and
 * registers the customize keybind.
 */
@Mod(QuadeTo.MOD_ID)
public class QuadeTo {

    public static final String MOD_ID = "quadeto";

    public QuadeTo() {
        // Loads the saved appearance before any screen opens. The getters also load lazily, so
        // this only moves the file read to mod construction.
        ModMenuConfig.load();
        // Register the rebindable "Customize mods menu" keybind.
        RegisterKeyMappingsEvent.BUS.addListener(
                (RegisterKeyMappingsEvent event) -> event.register(ModKeyBindings.CUSTOMIZE));
        // Open this mod list in place of Forge's, over the screen it was opened from.
        ScreenEvent.Opening.BUS.addListener((ScreenEvent.Opening event) -> {
            if (event.getNewScreen() instanceof ModListScreen)
                event.setNewScreen(new PrettyModListScreen(event.getCurrentScreen()));
        });
    }
}
