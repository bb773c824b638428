// Stand-in for Minecraft (not the real game): the older client API's vertex batch; drawing a batch
// is a no-op on the stand-in window.
package net.minecraft.client.renderer;

public class Tessellator {

    private static final Tessellator INSTANCE = new Tessellator();

    private final BufferBuilder buffer = new BufferBuilder();

    /** getInstance. */
    public static Tessellator func_178181_a() {
        return INSTANCE;
    }

    /** getBuffer. */
    public BufferBuilder func_178180_c() {
        return buffer;
    }

    /** draw: nothing. */
    public void func_78381_a() {
    }
}
