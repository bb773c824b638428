// Stand-in for Minecraft (not the real game): a texture whose texels the window's blit reads.
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture {

    public abstract int width();

    public abstract int height();

    /** The texel at (x, y) as ARGB. */
    public abstract int argb(int x, int y);
}
