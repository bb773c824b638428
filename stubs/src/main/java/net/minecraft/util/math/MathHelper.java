// Stand-in for Minecraft (not the real game): the older client API's maths helpers.
package net.minecraft.util.math;

public final class MathHelper {

    private MathHelper() {
    }

    /** sin. */
    public static float func_76126_a(float value) {
        return (float) Math.sin(value);
    }
}
