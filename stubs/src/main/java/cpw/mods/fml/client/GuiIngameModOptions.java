// Stand-in for Forge (not the real loader): Forge's own mod options list, opened from the pause
// screen; plain like GuiModList, under its own title.
package cpw.mods.fml.client;

import net.minecraft.client.gui.GuiScreen;

public class GuiIngameModOptions extends GuiModList {

    public GuiIngameModOptions(GuiScreen parent) {
        super(parent, "fml.menu.modoptions.title");
    }
}
