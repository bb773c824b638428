// Stand-in for LWJGL 2 (not the real library): the keyboard as the older client API reads it. The
// stand-in client sets the current key event before it hands it to the screen.
package org.lwjgl.input;

public final class Keyboard {

    public static final int KEY_ESCAPE = 1;
    public static final int KEY_BACK = 14;
    public static final int KEY_TAB = 15;
    public static final int KEY_RETURN = 28;

    private static char eventCharacter;
    private static int eventKey;
    private static boolean eventKeyState;

    private Keyboard() {
    }

    /** Host: makes this the current key event. */
    public static void setEvent(char character, int key, boolean pressed) {
        eventCharacter = character;
        eventKey = key;
        eventKeyState = pressed;
    }

    public static char getEventCharacter() {
        return eventCharacter;
    }

    public static int getEventKey() {
        return eventKey;
    }

    public static boolean getEventKeyState() {
        return eventKeyState;
    }
}
