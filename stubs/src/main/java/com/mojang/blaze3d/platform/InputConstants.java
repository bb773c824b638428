// Stand-in for Minecraft (not the real game): GLFW key codes the stand-in client uses.
package com.mojang.blaze3d.platform;

public final class InputConstants {

    public static final int KEY_A = 65;
    public static final int KEY_C = 67;
    public static final int KEY_Z = 90;
    public static final int KEY_ESCAPE = 256;
    public static final int KEY_ENTER = 257;
    public static final int KEY_TAB = 258;
    public static final int KEY_BACKSPACE = 259;

    private InputConstants() {
    }
}
