// Stand-in for Minecraft (not the real game): the older client API's pause screen, opened by Escape
// in a world with no screen open: Back to Game and Forge's Mod Options.
package net.minecraft.client.gui;

import cpw.mods.fml.client.GuiIngameModOptions;

import java.io.IOException;

import net.minecraft.client.resources.I18n;

public class GuiIngameMenu extends GuiScreen {

    @Override
    public void func_73866_w_() {
        int x = field_146294_l / 2 - 100, y = field_146295_m / 4 + 24;
        field_146292_n.add(new GuiButton(4, x, y, 200, 20, I18n.func_135052_a("menu.returnToGame")));
        field_146292_n.add(new GuiButton(12, x, y + 24, 200, 20, I18n.func_135052_a("fml.menu.modoptions")));
    }

    @Override
    protected void func_146284_a(GuiButton button) throws IOException {
        if (button.field_146127_k == 4) field_146297_k.func_147108_a(null);
        if (button.field_146127_k == 12) field_146297_k.func_147108_a(new GuiIngameModOptions(this));
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        func_73733_a(0, 0, field_146294_l, field_146295_m, 0xC0101010, 0xD0101010);
        func_73732_a(field_146289_q, I18n.func_135052_a("menu.game"), field_146294_l / 2, 40, 0xFFFFFFFF);
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }
}
