// Stand-in for LWJGL 2 (not the real library): the mouse as the older client API reads it. The
// stand-in client sets the current event (position from the bottom of the window, button, state,
// wheel) before it hands the event to the screen, and keeps which buttons are held.
package org.lwjgl.input;

public final class Mouse {

    private static int eventX;
    private static int eventY;
    private static int eventButton = -1;
    private static boolean eventState;
    private static int eventDWheel;
    private static final boolean[] DOWN = new boolean[8];

    private Mouse() {
    }

    /** Host: makes this the current event; a press or release also updates the held buttons. */
    public static void setEvent(int x, int yFromBottom, int button, boolean state, int dWheel) {
        eventX = x;
        eventY = yFromBottom;
        eventButton = button;
        eventState = state;
        eventDWheel = dWheel;
        if (button >= 0 && button < DOWN.length) DOWN[button] = state;
    }

    public static int getEventX() {
        return eventX;
    }

    public static int getEventY() {
        return eventY;
    }

    public static int getEventButton() {
        return eventButton;
    }

    public static boolean getEventButtonState() {
        return eventState;
    }

    public static int getEventDWheel() {
        return eventDWheel;
    }

    public static boolean isButtonDown(int button) {
        return button >= 0 && button < DOWN.length && DOWN[button];
    }
}
