// SKELETON (to be replaced): Stand-in for Minecraft, older client API title screen.
package net.minecraft.client.gui;

public class GuiMainMenu extends GuiScreen {
}
