package com.quadeto.client.gui;

import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;

/**
 * 12×12 pixel gear icon with a blue facet palette and a light 1px outline,
 * built at runtime as a dynamic texture. It is drawn 1:1 at its native size and
 * pulses slightly larger while hovered.
 */
public final class GearBadge {

    /** Base (non-hover) size = native icon size, i.e. a pixel-perfect 1:1 draw. */
    public static final int SIZE = 12;
    /** Hit-test half-extent. */
    public static final int HIT_HALF = SIZE / 2 + 2;

    /** 12×12 pixel map. X = primary gear fill, D = shading, H = highlight,
     *  . and o = transparent. (The 1px outline is painted on '.' pixels next to this core.) */
    private static final String[] PIXELS = {
            "............",
            "....XXXX....",
            "..X.XXXX.X..",
            "..HXXXXXXX..",
            ".XXXXXXXXXX.",
            ".XXXXooXXXX.",
            ".XXXXooXXXX.",
            ".XXXXXXXXXX.",
            "..XXXXXXXD..",
            "..X.XXXX.X..",
            "....XXXX....",
            "............",
    };

    private static final int GEAR = 0xFF6CB8F5;
    private static final int LIGHT = 0xFFBFE0FF;
    private static final int DARK = 0xFF3A7BD0;
    private static final int OUTLINE = 0xFFD8E8FA;

    private static ResourceLocation loc;

    private GearBadge() {
    }

    /** Lazily build (and register) the badge texture. */
    public static synchronized ResourceLocation getLocation() {
        if (loc == null) {
            NativeImage img = new NativeImage(SIZE, SIZE, false);
            // Starts every pixel transparent so that '.' and 'o' pixels the later passes skip end
            // up clear.
            for (int y = 0; y < SIZE; y++)
                for (int x = 0; x < SIZE; x++)
                    img.m_84988_(x, y, 0); // transparent

            for (int y = 0; y < SIZE; y++)
                for (int x = 0; x < SIZE; x++) {
                    char c = PIXELS[y].charAt(x);
                    if (c == 'X') img.m_84988_(x, y, abgr(GEAR));
                    else if (c == 'H') img.m_84988_(x, y, abgr(LIGHT));
                    else if (c == 'D') img.m_84988_(x, y, abgr(DARK));
                }
            // This pass runs after the fill and tests PIXELS, not the image, so outline pixels
            // never spread further out; 'o' pixels are never outlined, so the centre hole stays
            // clear.
            for (int y = 0; y < SIZE; y++)
                for (int x = 0; x < SIZE; x++) {
                    if (PIXELS[y].charAt(x) == '.' && touchesSolid(x, y)) {
                        img.m_84988_(x, y, abgr(OUTLINE));
                    }
                }

            DynamicTexture tex = new DynamicTexture(img);
            loc = new ResourceLocation("quadeto", "modmenu/gear.png");
            Minecraft.m_91087_().m_91097_().m_118495_(loc, tex);
        }
        return loc;
    }

    /** True if the pixel is part of the gear core (outline decisions ignore the outline itself). */
    private static boolean isSolid(int x, int y) {
        // Pixels off the grid count as empty, so edge pixels can check neighbours without going
        // out of range.
        if (x < 0 || y < 0 || x >= SIZE || y >= SIZE) return false;
        char c = PIXELS[y].charAt(x);
        return c == 'X' || c == 'H' || c == 'D';
    }

    /** Transparent pixel directly adjacent to the gear → paint the outline there. */
    private static boolean touchesSolid(int x, int y) {
        // Only the four edge neighbours count, so pixels touching the gear just diagonally get no
        // outline.
        return isSolid(x - 1, y) || isSolid(x + 1, y) || isSolid(x, y - 1) || isSolid(x, y + 1);
    }

    /** NativeImage stores ABGR-in-int. */
    private static int abgr(int argb) {
        int a = (argb >> 24) & 0xFF;
        int r = (argb >> 16) & 0xFF;
        int g = (argb >> 8) & 0xFF;
        int b = argb & 0xFF;
        // Red and blue swap places, e.g. 0xFF6CB8F5 becomes 0xFFF5B86C.
        return (a << 24) | (b << 16) | (g << 8) | r;
    }

    /**
     * Draw the gear badge centred at (cx, cy). A size-12 draw is a 1:1 blit of the
     * 12×12 texture. When hovered, the icon pulses slightly bigger. Returns the
     * effective drawn size.
     */
    public static int draw(GuiGraphics gfx, int cx, int cy, boolean hovered) {
        int size = SIZE;
        if (hovered) {
            double t = System.currentTimeMillis() / 130.0;
            // sin stays in [-1, 1], so 1 + sin rounds to 0–2 and the hovered size cycles 12 to 14,
            // about every 817 ms (2π × 130).
            size = SIZE + (int) Math.round(1.0 + Math.sin(t));
        }
        // An odd size such as 13 halves to 6, so the extra pixel falls right of and below the
        // centre.
        int x = cx - size / 2;
        int y = cy - size / 2;
        // The source region is always the whole 12×12 texture, so the hovered sizes stretch it
        // rather than crop it.
        gfx.m_280411_(getLocation(), x, y, size, size, 0f, 0f, SIZE, SIZE, SIZE, SIZE);
        return size;
    }
}
