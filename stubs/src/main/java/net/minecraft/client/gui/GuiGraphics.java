// SKELETON (being written)
package net.minecraft.client.gui;
import net.minecraft.client.Minecraft;
public class GuiGraphics { public GuiGraphics(Minecraft mc) { } }
