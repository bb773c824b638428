// Stand-in for Minecraft (not the real game): a scrolling list of same-height entries with one
// selected. Row i is laid out at getRowLeft(), getRowTop(i), getRowWidth() wide and the item height
// high; clicks go to the entry under the mouse, the wheel and the scrollbar move the clamped
// scroll amount.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class ObjectSelectionList<E extends ObjectSelectionList.Entry<E>> extends AbstractWidget {

    protected final Minecraft minecraft;
    protected final int itemHeight;
    private final List<E> entries = new ArrayList<>();
    private E selected;
    private double scrollAmount;
    private boolean scrolling;

    protected ObjectSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, Component.empty());
        this.minecraft = minecraft;
        this.itemHeight = itemHeight;
    }

    public List<E> children() {
        return Collections.unmodifiableList(entries);
    }

    protected void clearEntries() {
        entries.clear();
        selected = null;
    }

    protected int addEntry(E entry) {
        entries.add(entry);
        entry.list = this;
        return entries.size() - 1;
    }

    public E getSelected() {
        return selected;
    }

    public void setSelected(E entry) {
        this.selected = entry;
    }

    public int getRowWidth() {
        return 220;
    }

    public int getRowLeft() {
        return getX() + width / 2 - getRowWidth() / 2 + 2;
    }

    public int getRowTop(int index) {
        return getY() + 4 - (int) scrollAmount + index * itemHeight;
    }

    protected int scrollBarX() {
        return getRight() - 6;
    }

    public double scrollAmount() {
        return scrollAmount;
    }

    public int maxScrollAmount() {
        return Math.max(0, entries.size() * itemHeight + 8 - height);
    }

    public void setScrollAmount(double amount) {
        scrollAmount = Math.max(0, Math.min(maxScrollAmount(), amount));
    }

    private E entryAt(double mouseX, double mouseY) {
        if (!isMouseOver(mouseX, mouseY) || mouseX < getRowLeft() || mouseX >= getRowLeft() + getRowWidth()) return null;
        int index = (int) Math.floor((mouseY - getRowTop(0)) / itemHeight);
        return index >= 0 && index < entries.size() ? entries.get(index) : null;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        if (!isMouseOver(event.x(), event.y())) return false;
        if (event.button() == 0 && maxScrollAmount() > 0 && event.x() >= scrollBarX() && event.x() < scrollBarX() + 6) {
            scrolling = true;
            return true;
        }
        E entry = entryAt(event.x(), event.y());
        // A click that an entry accepts does not select it in this stub; in Minecraft the list
        // moves its focus to that entry, and that also makes it the selected one.
        return entry != null && entry.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        if (!scrolling) return false;
        int thumb = Math.max(32, height * height / (entries.size() * itemHeight + 8));
        setScrollAmount(scrollAmount + dragY * maxScrollAmount() / Math.max(1, height - thumb));
        return true;
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        scrolling = false;
        return false;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        setScrollAmount(scrollAmount - scrollY * itemHeight / 2.0);
        return true;
    }

    protected void renderListBackground(GuiGraphics graphics) {
        // This stub draws a flat translucent fill, where Minecraft draws a textured list
        // background.
        graphics.fill(getX(), getY(), getRight(), getBottom(), 0x80000000);
    }

    protected void renderListSeparators(GuiGraphics graphics) {
        // These are plain gray lines, where Minecraft draws separator textures.
        graphics.fill(getX(), getY(), getRight(), getY() + 1, 0xFF777777);
        graphics.fill(getX(), getBottom() - 1, getRight(), getBottom(), 0xFF777777);
    }

    protected void renderSelection(GuiGraphics graphics, E entry, int rowWidth) {
        // This stub draws one solid gray box; Minecraft draws a border, white when the list is
        // focused, and fills the inside black.
        graphics.fill(entry.getX() - 2, entry.getY() - 2, entry.getX() + rowWidth + 2, entry.getY() + itemHeight - 2, 0xFF808080);
    }

    @Override
    public void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        renderListBackground(graphics);
        graphics.enableScissor(getX(), getY(), getRight(), getBottom());
        E hovered = entryAt(mouseX, mouseY);
        for (E entry : entries) {
            if (entry.getY() + itemHeight < getY() || entry.getY() > getBottom()) continue;
            if (entry == selected) renderSelection(graphics, entry, getRowWidth());
            entry.renderContent(graphics, mouseX, mouseY, entry == hovered, partialTick);
        }
        graphics.disableScissor();
        renderListSeparators(graphics);
        int max = maxScrollAmount();
        if (max > 0) {
            int thumb = Math.max(32, height * height / (entries.size() * itemHeight + 8));
            int thumbY = getY() + (int) (scrollAmount * (height - thumb) / max);
            graphics.fill(scrollBarX(), getY(), scrollBarX() + 6, getBottom(), 0xFF000000);
            graphics.fill(scrollBarX(), thumbY, scrollBarX() + 6, thumbY + thumb, 0xFF808080);
        }
    }

    /** One row of the list. */
    public abstract static class Entry<E extends Entry<E>> {

        ObjectSelectionList<E> list;

        private int index() {
            return list.entries.indexOf(this);
        }

        public int getX() {
            return list.getRowLeft();
        }

        public int getY() {
            return list.getRowTop(index());
        }

        public int getWidth() {
            return list.getRowWidth();
        }

        public int getHeight() {
            return list.itemHeight;
        }

        public abstract void renderContent(GuiGraphics graphics, int mouseX, int mouseY, boolean hovered, float partialTick);

        public abstract Component getNarration();

        public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
            return false;
        }
    }
}
