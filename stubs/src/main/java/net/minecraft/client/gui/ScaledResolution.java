// Stand-in for Minecraft (not the real game): the older client API's GUI scale; the stand-in's
// scale is 1, so the scaled size is the display size.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class ScaledResolution {

    public ScaledResolution(Minecraft mc) {
    }

    /** getScaleFactor. */
    public int func_78325_e() {
        return 1;
    }
}
