// Stand-in for Minecraft (not the real game): a one-line text field. Typed characters are added at
// the end, Backspace removes the last one; every change of the value reaches the responder.
package net.minecraft.client.gui.components;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {

    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private Component hint;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) setValue(value.substring(0, maxLength));
    }

    public void setHint(Component hint) {
        this.hint = hint;
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String text) {
        this.value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (responder != null) responder.accept(this.value);
    }

    private boolean canConsumeInput() {
        return visible && active && isFocused();
    }

    @Override
    public boolean charTyped(CharacterEvent event) {
        // Minecraft also refuses the section sign here, but this stub lets it through.
        if (!canConsumeInput() || Character.isISOControl(event.codepoint())) return false;
        if (value.length() < maxLength) setValue(value + Character.toString(event.codepoint()));
        return true;
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (!canConsumeInput() || event.key() != InputConstants.KEY_BACKSPACE) return false;
        if (!value.isEmpty()) setValue(value.substring(0, value.length() - 1));
        return true;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        return visible && isMouseOver(event.x(), event.y());
    }

    @Override
    public void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.fill(x, y, x + width, y + height, isFocused() ? 0xFFFFFFFF : 0xFFA0A0A0);
        g.fill(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF000000);
        int textY = y + (height - 8) / 2;
        if (value.isEmpty() && hint != null && !isFocused()) {
            g.drawString(font, font.plainSubstrByWidth(hint.getString(), width - 8), x + 4, textY, 0xFF707070, false);
        } else {
            // Only the start of the value that fits is shown, and the cursor below never blinks.
            // Minecraft scrolls the shown part to keep the cursor in view and makes the cursor
            // blink.
            String shown = font.plainSubstrByWidth(value, width - 8);
            g.drawString(font, shown, x + 4, textY, 0xFFE0E0E0, false);
            int cursorX = x + 4 + font.width(shown);
            if (isFocused()) g.fill(cursorX, textY - 1, cursorX + 1, textY + 9, 0xFFD0D0D0);
        }
    }
}
