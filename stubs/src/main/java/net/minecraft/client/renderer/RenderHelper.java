// Stand-in for Minecraft (not the real game): the older client API's lighting set-up; a no-op here.
package net.minecraft.client.renderer;

public final class RenderHelper {

    private RenderHelper() {
    }

    /** disableStandardItemLighting. */
    public static void func_74518_a() {
    }
}
