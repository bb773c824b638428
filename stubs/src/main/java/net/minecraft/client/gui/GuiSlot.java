// Stand-in for Minecraft (not the real game): the older client API's scrolling list of equal-height
// slots between a top and a bottom edge. Rows start 4 px below the top edge; the scroll is clamped
// so the last row can end at the bottom edge. The drawing members are there for the list that
// extends it to draw itself; vanilla's dirt art is not available, so their defaults draw nothing.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Tessellator;

public abstract class GuiSlot {

    /** mc. */
    public final Minecraft field_148161_k;
    /** width and height of the screen area. */
    public int field_148155_a;
    public int field_148158_l;
    /** top, bottom, right and left edges. */
    public int field_148153_b;
    public int field_148154_c;
    public int field_148151_d;
    public int field_148152_e;
    /** slotHeight. */
    public final int field_148149_f;
    /** headerPadding: extra content height above the first row. */
    public int field_148160_j;
    /** amountScrolled, in pixels. */
    public float field_148169_q;
    /** mouseX, mouseY of the last draw. */
    public int field_148150_g;
    public int field_148162_h;
    /** visible. */
    public boolean field_178041_q = true;
    /** hasListHeader. */
    public boolean field_148165_u;

    public GuiSlot(Minecraft mc, int width, int height, int top, int bottom, int slotHeight) {
        this.field_148161_k = mc;
        this.field_148155_a = width;
        this.field_148158_l = height;
        this.field_148153_b = top;
        this.field_148154_c = bottom;
        this.field_148149_f = slotHeight;
        this.field_148152_e = 0;
        this.field_148151_d = width;
    }

    /** Whether the list has a header; without one there is no header padding. */
    protected void func_193651_b(boolean hasListHeader) {
        this.field_148165_u = hasListHeader;
        if (!hasListHeader) this.field_148160_j = 0;
    }

    /** getSize: the number of rows. */
    protected abstract int func_148127_b();

    /** elementClicked. */
    protected abstract void func_148144_a(int index, boolean doubleClick, int mouseX, int mouseY);

    /** isSelected. */
    protected abstract boolean func_148131_a(int index);

    /** drawBackground. */
    protected abstract void func_148123_a();

    /** drawSlot: one row at (x, y), contentHeight high. */
    protected abstract void func_192637_a(int index, int x, int y, int contentHeight, int mouseX, int mouseY,
                                          float partialTicks);

    /** getContentHeight: rows times slot height plus the header padding. */
    protected int func_148138_e() {
        return func_148127_b() * field_148149_f + field_148160_j;
    }

    /** getListWidth. */
    public int func_148139_c() {
        return 220;
    }

    /** getMaxScroll: how far the content reaches past the area below the 4 px top inset. */
    public int func_148135_f() {
        return Math.max(0, func_148138_e() - (field_148154_c - field_148153_b - 4));
    }

    /** bindAmountScrolled: clamps the scroll to 0..getMaxScroll. */
    protected void func_148121_k() {
        field_148169_q = Math.max(0, Math.min(func_148135_f(), field_148169_q));
    }

    /** getAmountScrolled. */
    public int func_148148_g() {
        return (int) field_148169_q;
    }

    /** scrollBy. */
    public void func_148145_f(int amount) {
        field_148169_q += amount;
        func_148121_k();
    }

    /** drawContainerBackground: vanilla's dirt; nothing here. */
    protected void drawContainerBackground(Tessellator tessellator) {
    }

    /** overlayBackground: vanilla's dirt bands above and below the list; nothing here. */
    protected void func_148136_c(int startY, int endY, int startAlpha, int endAlpha) {
    }

    /** drawListHeader. */
    protected void func_148129_a(int insideLeft, int insideTop, Tessellator tessellator) {
    }

    /** renderDecorations. */
    protected void func_148142_b(int mouseX, int mouseY) {
    }

    /** drawSelectionBox: draws the rows; ModSlotList draws its own. */
    protected void func_192638_a(int insideLeft, int insideTop, int mouseX, int mouseY, float partialTicks) {
    }

    /** drawScreen; ModSlotList draws its own. */
    public void func_148128_a(int mouseX, int mouseY, float partialTicks) {
    }
}
