// Stand-in for Forge (not the real loader): Forge's own mod options list, opened from the pause
// screen. Plain: its title, the names of the mods Loader lists, and a Done button back to the
// parent.
package cpw.mods.fml.client;

import java.io.IOException;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.locale.Language;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.ModContainer;

public class GuiIngameModOptions extends GuiScreen {

    private final GuiScreen parent;

    public GuiIngameModOptions(GuiScreen parent) {
        this.parent = parent;
    }

    @Override
    public void func_73866_w_() {
        field_146292_n.add(new GuiButton(0, field_146294_l / 2 - 100, field_146295_m - 28, 200, 20,
                Language.translate("gui.done")));
    }

    @Override
    protected void func_146284_a(GuiButton button) throws IOException {
        if (button.field_146127_k == 0) field_146297_k.func_147108_a(parent);
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        func_73733_a(0, 0, field_146294_l, field_146295_m, 0xC0101010, 0xD0101010);
        func_73732_a(field_146289_q, Language.translate("fml.menu.modoptions.title"), field_146294_l / 2, 15, 0xFFFFFFFF);
        int y = 36;
        for (ModContainer mod : Loader.instance().getModList()) {
            if (y + 9 > field_146295_m - 32) break; // names stop above the Done button
            String name = mod.getName() != null ? mod.getName() : mod.getModId();
            func_73732_a(field_146289_q, name, field_146294_l / 2, y, 0xFFFFFFFF);
            y += 12;
        }
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }
}
