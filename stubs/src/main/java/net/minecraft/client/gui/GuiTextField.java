// Stand-in for Minecraft (not the real game): the older client API's one-line text field. Typing
// appends at the end (no cursor movement), Backspace deletes the last character; focus follows
// clicks; a hidden field takes no keys or clicks and draws nothing.
package net.minecraft.client.gui;

import org.lwjgl.input.Keyboard;

public class GuiTextField extends Gui {

    private final FontRenderer font;
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private String text = "";
    private int maxStringLength = 32;
    private boolean focused;
    private boolean visible = true;
    private int cursorCounter;

    public GuiTextField(int id, FontRenderer font, int x, int y, int width, int height) {
        this.font = font;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** setMaxStringLength: also cuts the current text. */
    public void func_146203_f(int length) {
        maxStringLength = length;
        if (text.length() > length) text = text.substring(0, length);
    }

    /** setText, cut to the maximum length. */
    public void func_146180_a(String value) {
        String s = value == null ? "" : value;
        text = s.length() > maxStringLength ? s.substring(0, maxStringLength) : s;
    }

    /** getText. */
    public String func_146179_b() {
        return text;
    }

    /** setFocused. */
    public void func_146195_b(boolean value) {
        focused = value;
    }

    /** setVisible. */
    public void func_146189_e(boolean value) {
        visible = value;
    }

    /** updateCursorCounter: one tick of the cursor blink. */
    public void func_146178_a() {
        cursorCounter++;
    }

    /**
     * textboxKeyTyped: true when the field is visible, focused and used the key: a printable
     * character (appended while under the maximum length) or Backspace (deletes the last one).
     */
    public boolean func_146201_a(char typedChar, int keyCode) {
        if (!visible || !focused) return false;
        if (keyCode == Keyboard.KEY_BACK) {
            if (!text.isEmpty()) text = text.substring(0, text.length() - 1);
            return true;
        }
        if (typedChar >= ' ' && typedChar != 127 && typedChar != '\u00a7') {
            if (text.length() < maxStringLength) text += typedChar;
            return true;
        }
        return false;
    }

    /** mouseClicked: focuses when clicked inside, unfocuses otherwise; true when inside. */
    public boolean func_146192_a(int mouseX, int mouseY, int mouseButton) {
        if (!visible) return false;
        boolean inside = mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
        func_146195_b(inside);
        return inside;
    }

    /** drawTextBox: a bordered box with the end of the text that fits, and a blinking cursor. */
    public void func_146194_f() {
        if (!visible) return;
        func_73734_a(x - 1, y - 1, x + width + 1, y + height + 1, focused ? 0xFFE0E0E0 : 0xFFA0A0A0);
        func_73734_a(x, y, x + width, y + height, 0xFF000000);
        int room = Math.max(0, width - 8);
        String shown = text;
        while (!shown.isEmpty() && font.func_78256_a(shown) > room) shown = shown.substring(1);
        int textY = y + (height - 8) / 2;
        int end = font.func_78276_b(shown, x + 4, textY, 0xFFE0E0E0);
        if (focused && cursorCounter / 6 % 2 == 0) func_73734_a(end, textY + 7, end + 5, textY + 8, 0xFFD0D0D0);
    }
}
