// SKELETON (to be replaced): Stand-in for Minecraft, older client API font.
package net.minecraft.client.gui;

public class FontRenderer {
}
