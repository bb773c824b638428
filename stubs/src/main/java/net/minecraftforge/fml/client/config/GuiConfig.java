// Stand-in for Forge (not the real loader): a plain config screen, the one the host's own `forge`
// entry opens from its config GUI factory: its title and a Done button back to the parent.
package net.minecraftforge.fml.client.config;

import java.io.IOException;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.locale.Language;

public class GuiConfig extends GuiScreen {

    public final GuiScreen parentScreen;
    public final String title;

    public GuiConfig(GuiScreen parentScreen, String title) {
        this.parentScreen = parentScreen;
        this.title = title;
    }

    @Override
    public void func_73866_w_() {
        field_146292_n.add(new GuiButton(0, field_146294_l / 2 - 100, field_146295_m - 28, 200, 20,
                Language.translate("gui.done")));
    }

    @Override
    protected void func_146284_a(GuiButton button) throws IOException {
        if (button.field_146127_k == 0) field_146297_k.func_147108_a(parentScreen);
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        func_73733_a(0, 0, field_146294_l, field_146295_m, 0xC0101010, 0xD0101010);
        func_73732_a(field_146289_q, title, field_146294_l / 2, 15, 0xFFFFFFFF);
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }
}
