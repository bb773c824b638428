// Stand-in for Minecraft (not the real game): the game window as one ARGB image that every draw of
// both client APIs lands on, with the scissor, a fixed-width font's metrics and a log of the
// strings drawn in the current frame.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.IntBinaryOperator;

import javax.imageio.ImageIO;

public final class Window {

    /** Fixed-width font: every glyph advances 6 px and is 8 px high; lines are 9 px apart. */
    public static final int GLYPH_W = 6;
    public static final int LINE_H = 9;

    /** One string drawn in the current frame, at its top-left position. */
    public record DrawnText(String text, int x, int y, int color) {
    }

    private BufferedImage image;
    private final Deque<int[]> scissors = new ArrayDeque<>();
    private final List<DrawnText> drawn = new ArrayList<>();

    public Window(int width, int height) {
        resize(width, height);
    }

    public void resize(int width, int height) {
        image = new BufferedImage(Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_INT_ARGB);
    }

    public int getWidth() {
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }

    public int getGuiScaledWidth() {
        return getWidth();
    }

    public int getGuiScaledHeight() {
        return getHeight();
    }

    /** Starts a frame: black window, no scissor, no strings. */
    public void beginFrame() {
        fillRaw(0, 0, getWidth(), getHeight(), 0xFF000000, false);
        scissors.clear();
        drawn.clear();
    }

    public List<DrawnText> drawnTexts() {
        return List.copyOf(drawn);
    }

    public int getPixel(int x, int y) {
        return image.getRGB(x, y);
    }

    public void save(File file) throws IOException {
        ImageIO.write(image, "png", file);
    }

    // ---- scissor ----

    /** Pushes a clip rectangle (x0, y0 inclusive, x1, y1 exclusive), intersected with the current one. */
    public void pushScissor(int x0, int y0, int x1, int y1) {
        int[] top = scissors.peek();
        if (top != null) {
            x0 = Math.max(x0, top[0]);
            y0 = Math.max(y0, top[1]);
            x1 = Math.min(x1, top[2]);
            y1 = Math.min(y1, top[3]);
        }
        scissors.push(new int[]{x0, y0, x1, y1});
    }

    public void popScissor() {
        scissors.poll();
    }

    /** GL-style scissor: one rectangle or none, replacing any pushed ones. */
    public void setScissor(int[] rect) {
        scissors.clear();
        if (rect != null) scissors.push(rect);
    }

    private boolean clipped(int x, int y) {
        int[] s = scissors.peek();
        return s != null && (x < s[0] || y < s[1] || x >= s[2] || y >= s[3]);
    }

    // ---- drawing ----

    public void fill(int x0, int y0, int x1, int y1, int argb) {
        fillRaw(Math.min(x0, x1), Math.min(y0, y1), Math.max(x0, x1), Math.max(y0, y1), argb, true);
    }

    private void fillRaw(int x0, int y0, int x1, int y1, int argb, boolean clip) {
        for (int y = Math.max(0, y0); y < Math.min(getHeight(), y1); y++) {
            for (int x = Math.max(0, x0); x < Math.min(getWidth(), x1); x++) {
                if (!clip || !clipped(x, y)) blend(x, y, argb);
            }
        }
    }

    /** Vertical gradient from the top colour to the bottom colour. */
    public void fillGradient(int x0, int y0, int x1, int y1, int top, int bottom) {
        int h = Math.max(1, y1 - y0);
        for (int y = y0; y < y1; y++) {
            fill(x0, y, x1, y + 1, lerp(top, bottom, (y - y0) / (float) h));
        }
    }

    /**
     * Draws the region (u, v, w, h) of a texture declared as texW x texH at (x, y), one texel a
     * pixel; texel(tx, ty) returns ARGB for texel coordinates in that declared size.
     */
    public void blit(IntBinaryOperator texel, int texW, int texH, int x, int y, int w, int h, float u, float v) {
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                int px = x + i, py = y + j;
                if (px < 0 || py < 0 || px >= getWidth() || py >= getHeight() || clipped(px, py)) continue;
                int tx = Math.min(texW - 1, Math.max(0, (int) u + i));
                int ty = Math.min(texH - 1, Math.max(0, (int) v + j));
                blend(px, py, texel.applyAsInt(tx, ty));
            }
        }
    }

    /** Draws a string (formatting codes removed) and logs it; glyphs are plain blocks. */
    public void drawText(String text, int x, int y, int argb) {
        String plain = stripFormatting(text);
        if (plain.isEmpty()) return;
        int w = textWidth(plain);
        int[] s = scissors.peek();
        boolean visible = s == null || (x < s[2] && x + w > s[0] && y < s[3] && y + 8 > s[1]);
        if (visible) drawn.add(new DrawnText(plain, x, y, argb));
        for (int i = 0; i < plain.length(); i++) {
            if (!Character.isWhitespace(plain.charAt(i))) {
                int gx = x + i * GLYPH_W;
                fill(gx, y + 1, gx + GLYPH_W - 1, y + 8, argb);
            }
        }
    }

    private void blend(int x, int y, int argb) {
        int a = argb >>> 24;
        if (a == 0) return;
        if (a == 255) {
            image.setRGB(x, y, argb);
            return;
        }
        int dst = image.getRGB(x, y);
        int outA = a + (dst >>> 24) * (255 - a) / 255;
        int rgb = lerp(dst, argb, a / 255f) & 0xFFFFFF;
        image.setRGB(x, y, (outA << 24) | rgb);
    }

    private static int lerp(int a, int b, float t) {
        int out = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int ca = (a >>> shift) & 0xFF, cb = (b >>> shift) & 0xFF;
            out |= (Math.round(ca + (cb - ca) * t) & 0xFF) << shift;
        }
        return out;
    }

    // ---- fixed-width font metrics ----

    /** Removes "§x" formatting codes. */
    public static String stripFormatting(String text) {
        return text == null ? "" : text.replaceAll("§.?", "");
    }

    public static int textWidth(String text) {
        return stripFormatting(text).length() * GLYPH_W;
    }

    /** The longest prefix of the text that fits in the width. */
    public static String trimToWidth(String text, int width) {
        int n = Math.max(0, Math.min(text.length(), width / GLYPH_W));
        return text.substring(0, n);
    }

    /** Word-wraps the text to the width; newlines break lines, over-long words are cut. */
    public static List<String> wrap(String text, int width) {
        int perLine = Math.max(1, width / GLYPH_W);
        List<String> lines = new ArrayList<>();
        for (String paragraph : text.split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ")) {
                while (word.length() > perLine) {
                    if (line.length() > 0) {
                        lines.add(line.toString());
                        line.setLength(0);
                    }
                    lines.add(word.substring(0, perLine));
                    word = word.substring(perLine);
                }
                if (line.length() > 0 && line.length() + 1 + word.length() > perLine) {
                    lines.add(line.toString());
                    line.setLength(0);
                }
                if (line.length() > 0) line.append(' ');
                line.append(word);
            }
            lines.add(line.toString());
        }
        return lines;
    }
}
