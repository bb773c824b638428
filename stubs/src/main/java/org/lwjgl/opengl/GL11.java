// Stand-in for LWJGL 2 (not the real library): the OpenGL 1.1 calls the older client code makes.
// Only the scissor test does something: it clips the window's draws, the GL rectangle (origin at
// the bottom left) flipped to the window's top-left origin using the display height.
package org.lwjgl.opengl;

import net.minecraft.client.Minecraft;

public final class GL11 {

    public static final int GL_QUADS = 0x0007;
    public static final int GL_SCISSOR_TEST = 0x0C11;
    public static final int GL_TEXTURE_2D = 0x0DE1;
    public static final int GL_MODELVIEW = 0x1700;
    public static final int GL_PROJECTION = 0x1701;
    public static final int GL_FLAT = 0x1D00;
    public static final int GL_SMOOTH = 0x1D01;
    public static final int GL_LINEAR = 0x2601;
    public static final int GL_TEXTURE_MAG_FILTER = 0x2800;
    public static final int GL_TEXTURE_MIN_FILTER = 0x2801;

    private static boolean scissorTest;
    /** The scissor box as x0, y0, x1, y1 from the window's top left, or null before any glScissor. */
    private static int[] scissorBox;

    private GL11() {
    }

    public static void glEnable(int cap) {
        if (cap == GL_SCISSOR_TEST) {
            scissorTest = true;
            applyScissor();
        }
    }

    public static void glDisable(int cap) {
        if (cap == GL_SCISSOR_TEST) {
            scissorTest = false;
            applyScissor();
        }
    }

    /** The scissor box, (x, y) its bottom-left corner measured from the window's bottom left. */
    public static void glScissor(int x, int y, int width, int height) {
        int displayHeight = Minecraft.func_71410_x().field_71440_d;
        scissorBox = new int[]{x, displayHeight - y - height, x + width, displayHeight - y};
        applyScissor();
    }

    private static void applyScissor() {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc != null) mc.getWindow().setScissor(scissorTest && scissorBox != null ? scissorBox.clone() : null);
    }
}
