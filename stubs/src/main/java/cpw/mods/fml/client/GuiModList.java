// Stand-in for Forge (not the real loader): Forge's own mod list. Plain: its title, the names of
// the mods Loader lists, and a Done button back to the parent.
package cpw.mods.fml.client;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.locale.Language;
import net.minecraftforge.fml.client.config.GuiConfig;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.ModContainer;

public class GuiModList extends GuiConfig {

    public GuiModList(GuiScreen parent) {
        this(parent, "fml.menu.mods.title");
    }

    GuiModList(GuiScreen parent, String titleKey) {
        super(parent, Language.translate(titleKey));
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        super.func_73863_a(mouseX, mouseY, partialTicks);
        int y = 36;
        for (ModContainer mod : Loader.instance().getModList()) {
            if (y + 9 > field_146295_m - 32) break; // names stop above the Done button
            String name = mod.getName() != null ? mod.getName() : mod.getModId();
            func_73732_a(field_146289_q, name, field_146294_l / 2, y, 0xFFFFFFFF);
            y += 12;
        }
    }
}
