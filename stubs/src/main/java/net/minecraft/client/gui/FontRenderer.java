// Stand-in for Minecraft (not the real game): the older client API's font, the fixed-width font of
// the window (see Window's metrics). A colour with alpha 0 is drawn opaque, as the older API did.
package net.minecraft.client.gui;

import com.mojang.blaze3d.platform.Window;

import java.util.List;

public class FontRenderer {

    /** getStringWidth. */
    public int func_78256_a(String text) {
        return text == null ? 0 : Window.textWidth(text);
    }

    /** trimStringToWidth: the longest prefix that fits. */
    public String func_78269_a(String text, int width) {
        return text == null ? "" : Window.trimToWidth(text, width);
    }

    /** listFormattedStringToWidth: word-wrapped lines. */
    public List<String> func_78271_c(String text, int width) {
        return Window.wrap(text == null ? "" : text, width);
    }

    /** drawStringWithShadow; returns the x after the text. */
    public int func_175063_a(String text, float x, float y, int color) {
        return func_78276_b(text, (int) x, (int) y, color);
    }

    /** drawString; returns the x after the text. */
    public int func_78276_b(String text, int x, int y, int color) {
        if (text == null) return x;
        if ((color >>> 24) == 0) color |= 0xFF000000;
        Gui.window().drawText(text, x, y, color);
        return x + func_78256_a(text);
    }
}
