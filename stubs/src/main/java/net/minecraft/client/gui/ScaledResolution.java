// Stand-in for Minecraft (not the real game): the older client API's GUI scale; the stand-in's
// scale is 1, so the scaled size is the display size.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class ScaledResolution {

    private final int width;
    private final int height;

    public ScaledResolution(Minecraft mc) {
        this.width = mc.field_71443_c;
        this.height = mc.field_71440_d;
    }

    /** getScaleFactor. */
    public int func_78325_e() {
        return 1;
    }

    /** getScaledWidth. */
    public int func_78326_a() {
        return width;
    }

    /** getScaledHeight. */
    public int func_78328_b() {
        return height;
    }
}
