package com.quadeto.client;

import com.quadeto.client.gui.PrettyModListGui;

import cpw.mods.fml.client.GuiIngameModOptions;
import cpw.mods.fml.client.GuiModList;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import net.minecraft.client.gui.GuiScreen;
import net.minecraftforge.client.event.GuiOpenEvent;

/**
 * Hooks the GUI replacement.
 */
public final class ClientEvents {

    /** Last non-mod-list screen seen, passed as the parent of the replacement screen. */
    private static GuiScreen lastParent;

    @SubscribeEvent
    public void onGuiOpen(GuiOpenEvent event) {
        GuiScreen gui = event.gui;

        // Our own screen passes through: it is neither replaced nor tracked as the parent.
        if (gui instanceof PrettyModListGui) return;

        // Replace the vanilla/Forge mod list screens with ours.
        if (gui instanceof GuiModList || gui instanceof GuiIngameModOptions || isForgeModList(gui)) {
            // lastParent stays null until some other screen has opened.
            event.gui = new PrettyModListGui(lastParent);
            return;
        }

        // Anything else becomes the tracked parent when opening ours from it.
        lastParent = gui;
    }

    /** Matches mod-list screens by class name. */
    private static boolean isForgeModList(GuiScreen screen) {
        // A null screen is not a mod list, so the caller stores null as the new parent.
        if (screen == null) return false;
        String name = screen.getClass().getName();
        return name.endsWith("GuiModList")
                || name.endsWith("GuiIngameModOptions")
                || name.endsWith("ModListScreen");
    }
}
