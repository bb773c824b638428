// Stand-in for Minecraft (not the real game): the older client API's renderer; GL set-up is a no-op.
package net.minecraft.client.renderer;

public class EntityRenderer {

    /** setupOverlayRendering: nothing to set up on the stand-in window. */
    public void func_78478_c() {
    }
}
