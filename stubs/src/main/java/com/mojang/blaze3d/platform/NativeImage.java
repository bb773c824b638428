// Stand-in for Minecraft (not the real game): an image in memory with ABGR pixels, read from PNG.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class NativeImage implements AutoCloseable {

    private final int width;
    private final int height;
    private final int[] abgr;

    public NativeImage(int width, int height, boolean useCalloc) {
        this.width = width;
        this.height = height;
        this.abgr = new int[width * height];
    }

    /** Reads a PNG (or any format ImageIO reads). */
    public static NativeImage read(InputStream in) throws IOException {
        BufferedImage img = ImageIO.read(in);
        if (img == null) throw new IOException("Not an image");
        NativeImage out = new NativeImage(img.getWidth(), img.getHeight(), false);
        for (int y = 0; y < out.height; y++) {
            for (int x = 0; x < out.width; x++) {
                int argb = img.getRGB(x, y);
                out.setPixelABGR(x, y, (argb & 0xFF00FF00) | (argb >> 16 & 0xFF) | (argb & 0xFF) << 16);
            }
        }
        return out;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setPixelABGR(int x, int y, int abgr) {
        this.abgr[y * width + x] = abgr;
    }

    public int getPixelABGR(int x, int y) {
        return abgr[y * width + x];
    }

    /**
     * This close frees nothing, and useCalloc is ignored. The game's NativeImage keeps its pixels
     * in native memory and releases it here.
     */
    @Override
    public void close() {
    }
}
