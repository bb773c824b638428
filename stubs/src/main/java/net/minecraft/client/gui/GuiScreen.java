// SKELETON (to be replaced): Stand-in for Minecraft, older client API screen.
package net.minecraft.client.gui;

import java.io.IOException;

import net.minecraft.client.Minecraft;

public class GuiScreen {
    public Minecraft field_146297_k;
    public int field_146294_l;
    public int field_146295_m;

    public void func_146280_a(Minecraft mc, int width, int height) {
        field_146297_k = mc;
        field_146294_l = width;
        field_146295_m = height;
    }

    public void func_175273_b(Minecraft mc, int width, int height) {
        func_146280_a(mc, width, height);
    }

    public void func_146281_b() {
    }

    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
    }

    public void func_73876_c() {
    }

    public void func_146274_d() throws IOException {
    }

    public void func_146282_l() throws IOException {
    }

    public boolean func_73868_f() {
        return true;
    }
}
