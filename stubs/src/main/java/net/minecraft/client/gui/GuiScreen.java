// Stand-in for Minecraft (not the real game): the older client API's screen. It is laid out on
// open and resize, draws its buttons, reads the mouse from org.lwjgl.input.Mouse and keys from
// org.lwjgl.input.Keyboard, presses buttons and closes on Escape.
package net.minecraft.client.gui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public class GuiScreen extends Gui {

    /** mc. */
    public Minecraft field_146297_k;
    /** width and height. */
    public int field_146294_l;
    public int field_146295_m;
    /** buttonList. */
    public List<GuiButton> field_146292_n = new ArrayList<>();
    /** fontRenderer. */
    public FontRenderer field_146289_q;

    private GuiButton selectedButton;
    /** The button held since the last press, -1 for none, and when it was pressed. */
    private int eventButton = -1;
    private long lastMouseEvent;

    /** setWorldAndResolution: takes the client and size, empties the buttons and lays out anew. */
    public void func_146280_a(Minecraft mc, int width, int height) {
        field_146297_k = mc;
        field_146289_q = mc.field_71466_p;
        field_146294_l = width;
        field_146295_m = height;
        field_146292_n.clear();
        func_73866_w_();
    }

    /** onResize. */
    public void func_175273_b(Minecraft mc, int width, int height) {
        func_146280_a(mc, width, height);
    }

    /** initGui: adds the buttons. */
    public void func_73866_w_() {
    }

    /** onGuiClosed. */
    public void func_146281_b() {
    }

    /** drawScreen: draws the buttons. */
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        for (GuiButton button : new ArrayList<>(field_146292_n)) {
            button.func_191745_a(field_146297_k, mouseX, mouseY, partialTicks);
        }
    }

    /** updateScreen: one client tick. */
    public void func_73876_c() {
    }

    /** doesGuiPauseGame. */
    public boolean func_73868_f() {
        return true;
    }

    /** actionPerformed: a button was pressed. */
    protected void func_146284_a(GuiButton button) throws IOException {
    }

    /**
     * handleMouseInput: the current Mouse event in screen coordinates (Mouse's y is from the
     * bottom): a press goes to mouseClicked, a release to mouseReleased, a move with the pressed
     * button still held to mouseClickMove.
     */
    public void func_146274_d() throws IOException {
        int x = Mouse.getEventX() * field_146294_l / field_146297_k.field_71443_c;
        int y = field_146295_m - Mouse.getEventY() * field_146295_m / field_146297_k.field_71440_d - 1;
        int button = Mouse.getEventButton();
        if (Mouse.getEventButtonState()) {
            eventButton = button;
            lastMouseEvent = System.currentTimeMillis();
            func_73864_a(x, y, button);
        } else if (button != -1) {
            eventButton = -1;
            func_146286_b(x, y, button);
        } else if (eventButton != -1 && Mouse.isButtonDown(eventButton)) {
            func_146273_a(x, y, eventButton, System.currentTimeMillis() - lastMouseEvent);
        }
    }

    /** handleKeyboardInput: a key press goes to keyTyped. */
    public void func_146282_l() throws IOException {
        if (Keyboard.getEventKeyState()) {
            func_73869_a(Keyboard.getEventCharacter(), Keyboard.getEventKey());
        }
    }

    /** mouseClicked: a left press presses the first button under the mouse. */
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        if (mouseButton != 0) return;
        for (GuiButton button : new ArrayList<>(field_146292_n)) {
            if (button.func_146116_c(field_146297_k, mouseX, mouseY)) {
                selectedButton = button;
                func_146284_a(button);
                return;
            }
        }
    }

    /** mouseReleased: releases the button pressed last. */
    protected void func_146286_b(int mouseX, int mouseY, int state) {
        if (selectedButton != null && state == 0) {
            selectedButton.func_146118_a(mouseX, mouseY);
            selectedButton = null;
        }
    }

    /** mouseClickMove: the mouse moved with a button held. */
    protected void func_146273_a(int mouseX, int mouseY, int clickedMouseButton, long timeSinceLastClick) {
    }

    /** keyTyped: Escape closes the screen. */
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        if (keyCode == Keyboard.KEY_ESCAPE) field_146297_k.func_147108_a(null);
    }

    /** drawHoveringText: a tooltip box with the lines, beside the mouse and kept on screen. */
    protected void func_146283_a(List<String> lines, int x, int y) {
        if (lines == null || lines.isEmpty()) return;
        int w = 0;
        for (String line : lines) w = Math.max(w, field_146289_q.func_78256_a(line));
        int h = lines.size() * 10 - 2;
        int left = x + 12, top = y - 12;
        if (left + w + 4 > field_146294_l) left = Math.max(4, x - 16 - w);
        if (top + h + 4 > field_146295_m) top = field_146295_m - h - 4;
        top = Math.max(4, top);
        func_73734_a(left - 3, top - 3, left + w + 3, top + h + 3, 0xF0100010);
        func_73734_a(left - 3, top - 3, left + w + 3, top - 2, 0xFF5000FF);
        func_73734_a(left - 3, top + h + 2, left + w + 3, top + h + 3, 0xFF28007F);
        for (int i = 0; i < lines.size(); i++) {
            field_146289_q.func_175063_a(lines.get(i), left, top + i * 10, 0xFFFFFFFF);
        }
    }
}
