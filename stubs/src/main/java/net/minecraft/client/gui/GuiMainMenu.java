// Stand-in for Minecraft (not the real game): the older client API's title screen, with a plain
// Mods button that opens Forge's own mod list.
package net.minecraft.client.gui;

import cpw.mods.fml.client.GuiModList;

import java.io.IOException;

import net.minecraft.client.resources.I18n;

public class GuiMainMenu extends GuiScreen {

    @Override
    public void func_73866_w_() {
        field_146292_n.add(new GuiButton(6, field_146294_l / 2 - 100, field_146295_m / 4 + 72, 200, 20,
                I18n.func_135052_a("fml.menu.mods")));
    }

    @Override
    protected void func_146284_a(GuiButton button) throws IOException {
        if (button.field_146127_k == 6) field_146297_k.func_147108_a(new GuiModList(this));
    }

    /** The title screen stays open on Escape. */
    @Override
    protected void func_73869_a(char typedChar, int keyCode) {
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        func_73733_a(0, 0, field_146294_l, field_146295_m, 0xFF3A5A8C, 0xFF1C2B44);
        func_73732_a(field_146289_q, "Minecraft", field_146294_l / 2, 30, 0xFFFFFFFF);
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }
}
