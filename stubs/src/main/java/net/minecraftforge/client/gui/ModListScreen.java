// Stand-in for Forge (not the real loader): Forge's own plain mod list, the mod names and a Done
// button back to the screen it was opened from.
package net.minecraftforge.client.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.forgespi.language.IModInfo;

public class ModListScreen extends ConfigScreen {

    public ModListScreen(Screen parent) {
        super(Component.translatable("fml.menu.mods.title"), parent);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        int y = 30;
        for (IModInfo mod : ModList.get().getMods()) {
            graphics.drawString(font, mod.getDisplayName(), 20, y, 0xFFFFFFFF, false);
            y += font.lineHeight + 2;
        }
    }
}
