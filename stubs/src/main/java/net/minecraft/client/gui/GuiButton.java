// Stand-in for Minecraft (not the real game): the older client API's button, drawn as a plain box
// with its label centred (vanilla's widgets art is not available).
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class GuiButton extends Gui {

    /** id, position, size and label. */
    public int field_146127_k;
    public int field_146128_h;
    public int field_146129_i;
    public int field_146120_f;
    public int field_146121_g;
    public String field_146126_j;
    /** enabled and visible. */
    public boolean field_146124_l = true;
    public boolean field_146125_m = true;

    public GuiButton(int id, int x, int y, int width, int height, String text) {
        this.field_146127_k = id;
        this.field_146128_h = x;
        this.field_146129_i = y;
        this.field_146120_f = width;
        this.field_146121_g = height;
        this.field_146126_j = text;
    }

    /** getButtonWidth. */
    public int func_146117_b() {
        return field_146120_f;
    }

    private boolean isUnder(int mouseX, int mouseY) {
        return mouseX >= field_146128_h && mouseY >= field_146129_i
                && mouseX < field_146128_h + field_146120_f && mouseY < field_146129_i + field_146121_g;
    }

    /** drawButton: a box (lighter when hovered, dimmed when disabled) and the centred label. */
    public void func_191745_a(Minecraft mc, int mouseX, int mouseY, float partialTicks) {
        if (!field_146125_m) return;
        boolean hovered = field_146124_l && isUnder(mouseX, mouseY);
        int x0 = field_146128_h, y0 = field_146129_i, x1 = x0 + field_146120_f, y1 = y0 + field_146121_g;
        func_73734_a(x0, y0, x1, y1, 0xFF000000);
        func_73734_a(x0 + 1, y0 + 1, x1 - 1, y1 - 1,
                !field_146124_l ? 0xFF2C2C2C : hovered ? 0xFF7D86B8 : 0xFF5E5E5E);
        func_146119_b(mc, mouseX, mouseY);
        int color = !field_146124_l ? 0xFFA0A0A0 : hovered ? 0xFFFFFFA0 : 0xFFE0E0E0;
        func_73732_a(mc.field_71466_p, field_146126_j, x0 + field_146120_f / 2, y0 + (field_146121_g - 8) / 2, color);
    }

    /** mousePressed: true when enabled, visible and under the mouse. */
    public boolean func_146116_c(Minecraft mc, int mouseX, int mouseY) {
        return field_146124_l && field_146125_m && isUnder(mouseX, mouseY);
    }

    /** mouseDragged: called while drawn; nothing for a plain button. */
    protected void func_146119_b(Minecraft mc, int mouseX, int mouseY) {
    }

    /** mouseReleased. */
    public void func_146118_a(int mouseX, int mouseY) {
    }
}
