// Stand-in for Forge (not the real loader): the older client API's event posted on
// MinecraftForge.EVENT_BUS when a screen is about to open; handlers may replace `gui`, and the
// screen shown afterwards is whatever `gui` holds then (null for none).
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiScreen;

public class GuiOpenEvent {

    /** The screen about to open; a handler may set another one. */
    public GuiScreen gui;

    public GuiOpenEvent(GuiScreen gui) {
        this.gui = gui;
    }
}
