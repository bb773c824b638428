// Stand-in for Forge (not the real loader): the registry of mods' config screen factories. The
// host's own `forge` entry registers its plain config screen.
package net.minecraftforge.client;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiFunction;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.client.gui.ConfigScreen;
import net.minecraftforge.forgespi.language.IModInfo;

public final class ConfigScreenHandler {

    private static final Map<String, BiFunction<Minecraft, Screen, Screen>> FACTORIES = new HashMap<>();

    static {
        register("forge", (mc, parent) -> new ConfigScreen(parent));
    }

    private ConfigScreenHandler() {
    }

    /** Registers a mod's config screen factory. */
    public static void register(String modId, BiFunction<Minecraft, Screen, Screen> factory) {
        FACTORIES.put(modId, factory);
    }

    public static Optional<BiFunction<Minecraft, Screen, Screen>> getScreenFactoryFor(IModInfo info) {
        return Optional.ofNullable(FACTORIES.get(info.getModId()));
    }
}
