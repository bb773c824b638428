/*
 * Drives the older client's Customize screen through its Color, Appearance and List tabs, and
 * checks each change three ways: in the drawn labels, in the saved JSON and in how the list then
 * draws. Before each test, the config and CrystalBadge are reset, the world is turned off, and the
 * list is reopened, so tests do not see one another's changes. Helpers open Customize on a tab,
 * retype a field, drag a slider and read a pixel after rendering a new frame.
 */
package com.quadeto;

import static org.junit.jupiter.api.Assertions.*;

import com.quadeto.client.ModMenuConfig;
import com.quadeto.client.gui.CrystalBadge;
import com.quadeto.client.gui.CustomizeGui;
import com.quadeto.client.gui.PrettyModListGui;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class OlderCustomizeJobsTest {
    @TempDir static Path dir;
    static Fixture f;

    @BeforeAll static void start() throws Exception { f = Fixture.start(dir, QuadeTo112.class); }

    @BeforeEach void list() throws Exception {
        ModMenuConfig.reset();
        CrystalBadge.reset();
        f.play("world off");
        f.mc.func_147108_a(null);
        f.play("mods");
    }

    void custom(String tab) throws Exception {
        f.clickLabel("Customize");
        assertInstanceOf(CustomizeGui.class, f.screen());
        if (tab != null) f.clickLabel(tab);
    }

    void clearAndType(String text) throws Exception {
        // Seven backspaces empty a field holding a full "#RRGGBB" value before the new text is
        // typed.
        for (int i = 0; i < 7; i++) f.play("key BACKSPACE");
        f.play("type " + text);
    }

    /**
     * Hovering first lets the drag move the slider; the release ends the drag.
     */
    void slide(int y, int toX) throws Exception { f.play("move 505 " + y, "drag " + toX + " " + y, "release " + toX + " " + y); }

    void saved(String... pairs) throws Exception {
        String c = f.config();
        for (String p : pairs) assertTrue(c.contains(p), p + " in " + c);
    }

    void shows(String... labels) throws Exception {
        List<String> t = f.texts();
        assertTrue(t.containsAll(List.of(labels)), t::toString);
    }

    /**
     * Renders first so the pixel reflects changes made since the last frame.
     */
    int px(int x, int y) throws Exception { f.play("tick 0"); return f.mc.getWindow().getPixel(x, y); }

    @Test void colourTabPresetsHexSlidersAndBadgeColour() throws Exception {
        ModMenuConfig.setAnimations(false);
        custom(null);
        // The preset swatch sets the accent, which the preview shows at 320,160.
        f.play("click 357 73");
        assertEquals(0xFF5CD6D6, px(320, 160));
        saved("\"accentColor\": \"#5CD6D6\"");
        f.play("click 360 140");
        clearAndType("#123456");
        assertEquals(0xFF123456, px(320, 160));
        // The typed #123456 puts the red slider at 0x12, which is 18.
        assertNotNull(f.find("R: 18"));
        // Dragging red to x 505 makes it 0x80, turning #123456 into #803456, and the new hex is
        // drawn in two places.
        slide(134, 505);
        assertEquals(0xFF803456, px(320, 160));
        assertEquals(2, f.texts().stream().filter("#803456"::equals).count());
        // Picks a badge preset; 540,186 then focuses the badge hex field, so the typed value goes
        // to the badge.
        f.play("click 452 205");
        saved("\"badgeColor\": \"#F27A7A\"");
        shows("#F27A7A");
        f.play("click 540 186");
        clearAndType("#00FF00");
        saved("\"accentColor\": \"#803456\"", "\"badgeColor\": \"#00FF00\"");
        f.clickLabel("Done");
        // Back in the list, the accent bar shows the slider-made colour, and hovering the badge
        // draws it in the typed green.
        assertEquals(0xFF803456, px(17, 60));
        f.play("move 43 146");
        assertEquals(0xFF00FF00, f.mc.getWindow().getPixel(41, 143));
    }

    @Test void appearanceTabChangesTheList() throws Exception {
        custom("Appearance");
        // Panorama moves on to Gradient, opacity is dragged to 100% and dim to 0%, and row height
        // and icon size each step once.
        f.clickLabel("Background: Panorama");
        slide(96, 853);
        slide(120, 0);
        f.clickLabel("Row height: Normal");
        f.clickLabel("Icon size: 24 px");
        shows("Background: Gradient", "Opacity: 100%", "Dim: 0%", "Row height: Large", "Icon size: 32 px");
        saved("\"bgStyle\": \"GRADIENT\"", "\"opacityPercent\": 100", "\"dimPercent\": 0", "\"rowHeight\": \"LARGE\"",
                "\"iconSize\": \"LARGE\"");
        f.clickLabel("Done");
        // A fully opaque panel shows its base colour, and a large row moves Beta's name to 62,106.
        assertEquals(0xFF20202C, px(340, 45));
        var beta = f.find("Beta");
        assertEquals(List.of(62, 106), List.of(beta.x(), beta.y()));
    }

    @Test void listTabChangesTheList() throws Exception {
        custom("List");
        // Each click flips a toggle or steps a choice once; the sort goes from A-Z to Z-A and the
        // crystal from Shaded to Flat.
        for (String l : List.of("Animations: ON", "Config badge: ON", "Version: ON", "Authors: ON", "Mod count: ON",
                "Default sort: Sort: A-Z", "Crystal style: Shaded")) f.clickLabel(l);
        shows("Animations: OFF", "Config badge: OFF", "Version: OFF", "Authors: OFF", "Mod count: OFF",
                "Default sort: Sort: Z-A", "Crystal style: Flat");
        saved("\"animations\": false", "\"showBadge\": false", "\"showVersion\": false", "\"showAuthors\": false",
                "\"showCount\": false", "\"sortMode\": \"ZA\"", "\"crystalStyle\": \"FLAT\"");
        f.clickLabel("Done");
        List<String> t = f.texts();
        // The rows now come first, in Z-A order. The count is hidden, and without the version and
        // authors lines Minecraft's name sits at y 57.
        assertEquals(List.of("Minecraft", "Forge ModMenu", "Forge Mod Loader", "Beta", "Alpha Tools"), t.subList(0, 5));
        assertFalse(t.contains("5 / 5"));
        assertEquals(57, f.find("Minecraft").y());
        // With the badge hidden, clicking where it would be only selects Forge.
        f.play("click 43 146");
        assertNotNull(f.find("Mod ID: forge"));
        custom("List");
        f.clickLabel("Config badge: OFF");
        f.clickLabel("Done");
        f.play("move 43 146");
        // Turning the badge back on draws it in the default colour on hover.
        assertEquals(0xFFF6C945, f.mc.getWindow().getPixel(42, 142));
    }

    @Test void resetPutsDefaultsBackAndDoneReturnsToTheList() throws Exception {
        // Non-default values are set through the API before opening Customize, so Reset has
        // something to restore.
        ModMenuConfig.setAccent(0x123456);
        ModMenuConfig.setBadgeColor(0xFF0000);
        ModMenuConfig.setDimPercent(70);
        ModMenuConfig.setShowCount(false);
        Object list = f.screen();
        custom(null);
        f.clickLabel("Reset");
        // The default accent 7AA2F7 puts red at 0x7A, that is 122.
        shows("#7AA2F7", "R: 122", "#F6C945");
        f.clickLabel("Appearance");
        assertNotNull(f.find("Dim: 40%"));
        saved("\"accentColor\": \"#7AA2F7\"", "\"badgeColor\": \"#F6C945\"", "\"dimPercent\": 40", "\"showCount\": true");
        f.clickLabel("Done");
        assertSame(list, f.screen());
        shows("5 / 5");
    }

    @Test void backgroundStylesDimOverlayAndWorldDim() throws Exception {
        ModMenuConfig.setDimPercent(0);
        ModMenuConfig.cycleBgStyle();
        // With dim at 0, the first cycle gives the gradient's top colour and the second a solid
        // colour.
        assertEquals(0xFF14141D, px(5, 0));
        ModMenuConfig.cycleBgStyle();
        assertEquals(0xFF14141C, px(5, 0));
        ModMenuConfig.setDimPercent(40);
        // A 40% dim keeps about 60% of each channel: 0x1C becomes 0x11 and 0x14 becomes 0x0C.
        assertEquals(0xFF0C0C11, px(5, 0));
        ModMenuConfig.cycleBgStyle();
        // The dim style and then the panorama both read black here, with no panorama image drawn.
        assertEquals(0xFF000000, px(5, 0));
        ModMenuConfig.cycleBgStyle();
        assertEquals(0xFF000000, px(5, 0));
        // In a world, Escape opens the pause menu, whose Mod Options button opens this list; the
        // sky then shows under the 40% dim, and 100% turns it black.
        f.play("world on");
        f.mc.func_147108_a(null);
        f.play("key ESCAPE");
        f.clickLabel("Mod Options");
        assertInstanceOf(PrettyModListGui.class, f.screen());
        assertEquals(0xFF486499, px(5, 0));
        ModMenuConfig.setDimPercent(100);
        assertEquals(0xFF000000, px(5, 0));
    }
}
