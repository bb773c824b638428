// Stand-in for Minecraft (not the real game): a texture made in code, from a NativeImage (modern
// client API) or a BufferedImage (older client API).
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

import java.awt.image.BufferedImage;
import java.util.function.Supplier;

public class DynamicTexture extends AbstractTexture {

    private static int nextId = 1;

    private final int width;
    private final int height;
    private final int[] argb;
    private final int id = nextId++;

    public DynamicTexture(Supplier<String> label, NativeImage image) {
        this.width = image.getWidth();
        this.height = image.getHeight();
        this.argb = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int abgr = image.getPixelABGR(x, y);
                argb[y * width + x] = (abgr & 0xFF00FF00) | (abgr >> 16 & 0xFF) | (abgr & 0xFF) << 16;
            }
        }
    }

    public DynamicTexture(BufferedImage image) {
        this.width = image.getWidth();
        this.height = image.getHeight();
        this.argb = image.getRGB(0, 0, width, height, null, 0, width);
    }

    /** The GL texture name. */
    public int func_110552_b() {
        return id;
    }

    @Override
    public int width() {
        return width;
    }

    @Override
    public int height() {
        return height;
    }

    @Override
    public int argb(int x, int y) {
        return argb[y * width + x];
    }
}
