// Stand-in for Minecraft (not the real game): the older client API's drawing base of screens and
// buttons; every draw lands on the window's image.
package net.minecraft.client.gui;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.AbstractTexture;

public class Gui {

    static Window window() {
        return Minecraft.func_71410_x().getWindow();
    }

    /** drawRect: fills the rectangle (corners in any order) with the ARGB colour as given. */
    public static void func_73734_a(int left, int top, int right, int bottom, int color) {
        window().fill(left, top, right, bottom, color);
    }

    /** drawGradientRect: a vertical gradient from the top colour to the bottom colour. */
    protected void func_73733_a(int left, int top, int right, int bottom, int startColor, int endColor) {
        window().fillGradient(left, top, right, bottom, startColor, endColor);
    }

    /** drawString, with the font's shadow. */
    public void func_73731_b(FontRenderer font, String text, int x, int y, int color) {
        font.func_175063_a(text, x, y, color);
    }

    /** drawCenteredString: centred on x. */
    public void func_73732_a(FontRenderer font, String text, int x, int y, int color) {
        font.func_175063_a(text, x - font.func_78256_a(text) / 2, y, color);
    }

    /** drawTexturedModalRect: the region (u, v, w, h) of the bound texture, taken as 256x256. */
    public void func_73729_b(int x, int y, int u, int v, int width, int height) {
        func_146110_a(x, y, u, v, width, height, 256, 256);
    }

    /**
     * drawModalRectWithCustomSizedTexture: the region (u, v, w, h) of the bound texture, taken as
     * texW x texH, one texel a pixel; no bound texture (or nothing registered) draws nothing.
     */
    public static void func_146110_a(int x, int y, float u, float v, int width, int height,
                                     float textureWidth, float textureHeight) {
        AbstractTexture tex = Minecraft.func_71410_x().func_110434_K().getBound();
        if (tex != null) tex.blit(window(), x, y, u, v, width, height, (int) textureWidth, (int) textureHeight);
    }
}
