// Stand-in for Minecraft (not the real game): the modern client API's drawing context; every draw
// lands on the window's image.
package net.minecraft.client.gui;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;

public class GuiGraphics {

    private final Minecraft minecraft;
    private final Window window;

    public GuiGraphics(Minecraft minecraft) {
        this.minecraft = minecraft;
        this.window = minecraft.getWindow();
    }

    public void fill(int x0, int y0, int x1, int y1, int argb) {
        window.fill(x0, y0, x1, y1, argb);
    }

    public void fillGradient(int x0, int y0, int x1, int y1, int top, int bottom) {
        window.fillGradient(x0, y0, x1, y1, top, bottom);
    }

    public void drawString(Font font, String text, int x, int y, int argb, boolean shadow) {
        window.drawText(text, x, y, argb);
    }

    public void drawString(Font font, FormattedCharSequence text, int x, int y, int argb, boolean shadow) {
        window.drawText(text.text(), x, y, argb);
    }

    public void drawCenteredString(Font font, String text, int centerX, int y, int argb) {
        window.drawText(text, centerX - font.width(text) / 2, y, argb);
    }

    public void drawCenteredString(Font font, Component text, int centerX, int y, int argb) {
        drawCenteredString(font, text.getString(), centerX, y, argb);
    }

    public void enableScissor(int x0, int y0, int x1, int y1) {
        window.pushScissor(x0, y0, x1, y1);
    }

    public void disableScissor() {
        window.popScissor();
    }

    /**
     * Draws the region (u, v, width, height) of a texture declared as texW x texH at (x, y), one
     * texel a pixel of the declared size; a location with nothing registered draws nothing.
     */
    public void blit(String pipeline, Identifier texture, int x, int y, float u, float v,
                     int width, int height, int texW, int texH) {
        AbstractTexture tex = minecraft.getTextureManager().getTexture(texture.toString());
        if (tex != null) tex.blit(window, x, y, u, v, width, height, texW, texH);
    }
}
