// Stand-in for Minecraft (not the real game): a texture whose texels the window's blit reads.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.Window;

public abstract class AbstractTexture {

    public abstract int width();

    public abstract int height();

    /** The texel at (x, y) as ARGB. */
    public abstract int argb(int x, int y);

    /** Draws the region (u, v, width, height) of this texture, taken as texW x texH, at (x, y). */
    public void blit(Window window, int x, int y, float u, float v, int width, int height, int texW, int texH) {
        window.blit((tx, ty) -> argb(tx * width() / texW, ty * height() / texH), texW, texH, x, y, width, height, u, v);
    }
}
