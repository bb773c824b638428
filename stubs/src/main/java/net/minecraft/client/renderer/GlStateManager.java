// Stand-in for Minecraft (not the real game): the older client API's cached GL state. Draws land on
// the window's image with plain alpha blending, so every call here is a no-op.
package net.minecraft.client.renderer;

public final class GlStateManager {

    public enum SourceFactor { ONE, ZERO, SRC_ALPHA }

    public enum DestFactor { ONE, ZERO, ONE_MINUS_SRC_ALPHA }

    private GlStateManager() {
    }

    /** matrixMode, pushMatrix, popMatrix, loadIdentity, rotate. */
    public static void func_179128_n(int mode) {
    }

    public static void func_179094_E() {
    }

    public static void func_179121_F() {
    }

    public static void func_179096_D() {
    }

    public static void func_179114_b(float angle, float x, float y, float z) {
    }

    /** color, colorMask. */
    public static void func_179131_c(float red, float green, float blue, float alpha) {
    }

    public static void func_179135_a(boolean red, boolean green, boolean blue, boolean alpha) {
    }

    /** enableTexture2D, disableTexture2D, bindTexture, glTexParameteri. */
    public static void func_179098_w() {
    }

    public static void func_179090_x() {
    }

    public static void func_179144_i(int texture) {
    }

    public static void func_187421_b(int target, int parameter, int value) {
    }

    /** enableBlend, disableBlend, tryBlendFuncSeparate. */
    public static void func_179147_l() {
    }

    public static void func_179084_k() {
    }

    public static void func_187428_a(SourceFactor srcColor, DestFactor dstColor, SourceFactor srcAlpha,
                                     DestFactor dstAlpha) {
    }

    /** enableAlpha, disableAlpha. */
    public static void func_179141_d() {
    }

    public static void func_179118_c() {
    }

    /** enableDepth, disableDepth, depthMask. */
    public static void func_179126_j() {
    }

    public static void func_179097_i() {
    }

    public static void func_179132_a(boolean flag) {
    }

    /** enableCull, disableCull. */
    public static void func_179089_o() {
    }

    public static void func_179129_p() {
    }

    /** disableLighting, disableFog, shadeModel. */
    public static void func_179140_f() {
    }

    public static void func_179106_n() {
    }

    public static void func_179103_j(int mode) {
    }
}
