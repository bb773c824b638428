// SKELETON (being written)
package net.minecraft.client.gui.screens;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
public class Screen {
  public void init(Minecraft mc, int w, int h) { }
  public void removed() { }
  public void tick() { }
  public void resize(int w, int h) { }
  public boolean isPauseScreen() { return true; }
  public void renderWithTooltip(GuiGraphics g, int x, int y, float pt) { }
}
