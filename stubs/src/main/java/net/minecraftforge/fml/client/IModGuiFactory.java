// Stand-in for Forge (not the real loader): a mod's maker of its config screen.
package net.minecraftforge.fml.client;

import net.minecraft.client.gui.GuiScreen;

public interface IModGuiFactory {

    boolean hasConfigGui();

    /** The config screen, returning to parent when closed. */
    GuiScreen createConfigGui(GuiScreen parent);
}
