// Stand-in for Minecraft (not the real game): the older client API's "§x" formatting codes.
package net.minecraft.util.text;

import com.mojang.blaze3d.platform.Window;

public final class TextFormatting {

    private TextFormatting() {
    }

    /** getTextWithoutFormattingCodes; null stays null. */
    public static String func_110646_a(String text) {
        return text == null ? null : Window.stripFormatting(text);
    }
}
