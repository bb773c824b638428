// Stand-in for Forge (not the real loader): the client side of the older loader; here only the
// registry of config GUI factories by mod id. The host's own `forge` entry has one: a plain
// config screen with a Done button.
package net.minecraftforge.fml.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.locale.Language;
import net.minecraftforge.fml.client.config.GuiConfig;
import net.minecraftforge.fml.common.ModContainer;

public final class FMLClientHandler {

    private static final FMLClientHandler INSTANCE = new FMLClientHandler();

    private final Map<String, IModGuiFactory> factories = new HashMap<>();

    private FMLClientHandler() {
        factories.put("forge", new IModGuiFactory() {
            @Override
            public boolean hasConfigGui() {
                return true;
            }

            @Override
            public GuiScreen createConfigGui(GuiScreen parent) {
                return new GuiConfig(parent, Language.translate("forge.configgui.forgeConfigTitle"));
            }
        });
    }

    public static FMLClientHandler instance() {
        return INSTANCE;
    }

    /** The mod's config GUI factory, or null when it has none. */
    public IModGuiFactory getGuiFactoryFor(ModContainer mod) {
        return mod == null ? null : factories.get(mod.getModId());
    }
}
