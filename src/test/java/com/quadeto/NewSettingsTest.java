/*
 * Runs the older client and its list, with a third mod, Gamma, added beside the fixture's two, to
 * check the newer settings in ModMenuConfig. Config rules are tested directly on the static API;
 * list and Customize behaviour is checked through clicks, drags and the drawn texts. Each test
 * starts from the defaults with no screen open, and the JSON helper clears the private loaded flag
 * without resetting, so keys that a JSON leaves out keep their default values.
 */
package com.quadeto;

import static com.quadeto.client.ModMenuConfig.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.platform.Window;
import com.quadeto.client.ModMenuConfig;
import com.quadeto.client.gui.PrettyModListGui;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraftforge.fml.client.config.GuiConfig;
import net.minecraftforge.fml.common.Loader;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

/** Rules of the new settings, the older list's sort, filter and badge hit box, and the sliders. */
class NewSettingsTest {
    @TempDir static Path dir;
    static Fixture f;

    @BeforeAll static void start() throws Exception {
        // Gamma is written after the client starts, so Loader.reset() is called next, and the
        // later tests list six mods with it among them.
        f = Fixture.start(dir, QuadeTo112.class);
        Files.writeString(Files.createDirectories(dir.resolve("mods/gamma")).resolve("mcmod.info"),
                "[{\"modid\": \"zed9\", \"name\": \"Gamma\", \"authorList\": [\"Gil\"]}]");
        Loader.reset();
    }

    @BeforeEach void defaults() throws Exception {
        ModMenuConfig.reset();
        f.mc.func_147108_a(null);
    }

    /**
     * Unlike ModMenuConfigTest's load, this one does not reset, and relies on the reset in
     * defaults() instead.
     */
    static void load(String json) throws Exception {
        Files.writeString(dir.resolve("config/quadeto.json"), json);
        Field loaded = ModMenuConfig.class.getDeclaredField("loaded");
        loaded.setAccessible(true);
        loaded.set(null, false);
        ModMenuConfig.load();
    }

    List<String> rows() throws Exception {
        f.play("tick 0");
        // In this list, row names are drawn at x 54 on lines whose y leaves 12 when divided by 38.
        return f.mc.getWindow().drawnTexts().stream().filter(t -> t.x() == 54 && t.y() % 38 == 12)
                .map(Window.DrawnText::text).toList();
    }

    @Test void loadKeepsDefaultsForBadNamesAndClampsPercents() throws Exception {
        // Unknown or wrongly typed names keep defaults: NEON, 7 and "" fall back. "small" and
        // "flat" still map to SMALL and FLAT, whatever their case.
        load("{\"configVersion\":1,\"bgStyle\":\"NEON\",\"rowHeight\":7,\"sortMode\":\"\",\"iconSize\":\"small\","
                + "\"crystalStyle\":\"flat\",\"dimPercent\":250,\"opacityPercent\":-5,\"badgeColor\":\"#12\","
                + "\"showCount\":false}");
        assertEquals(List.of(BgStyle.PANORAMA, RowHeight.NORMAL, SortMode.AZ, IconSize.SMALL, CrystalStyle.FLAT),
                List.of(getBgStyle(), getRowHeight(), getSortMode(), getIconSize(), getCrystalStyle()));
        // Out-of-range percents clamp: 250 becomes 100 and -5 becomes 0. The short badge hex keeps
        // the default.
        assertEquals(List.of(100, 0, DEFAULT_BADGE), List.of(getDimPercent(), getOpacityPercent(), getBadgeColor()));
        assertFalse(isShowCount());
        // Without opacityPercent, menuOpacity index 1 supplies 75%. A dim of -3 clamps to 0, which
        // also makes the dim colour 0.
        load("{\"configVersion\":1,\"menuOpacity\":1,\"dimPercent\":-3}");
        assertEquals(List.of(75, 0, 0), List.of(getOpacityPercent(), getDimPercent(), getDimARGB()));
    }

    @Test void resetPutsEveryNewSettingBack() throws Exception {
        // The file as written by the defaults, which reset() must reproduce exactly.
        String defaults = f.config();
        setBadgeColor(1);
        setOpacityPercent(60);
        setDimPercent(5);
        cycleBgStyle();
        setRowHeight(RowHeight.LARGE);
        setIconSize(IconSize.OFF);
        setAnimations(false);
        setShowBadge(false);
        setShowVersion(false);
        setShowAuthors(false);
        setShowCount(false);
        setSortMode(SortMode.ZA);
        setCrystalStyle(CrystalStyle.NO_HALO);
        assertNotEquals(defaults, f.config());
        reset();
        assertEquals(defaults, f.config());
        // 40% dim is alpha 0x66, that is 102 of 255, and a normal row is 38 pixels tall.
        assertEquals(List.of(40, 0x66000000, 38), List.of(getDimPercent(), getDimARGB(), getRowHeightPx()));
    }

    @Test void opacityPercentAndBackgroundCycle() {
        setOpacityPercent(60);
        // 60% of 255 is 153.
        assertEquals(153, getPanelAlpha());
        // 60% is not one of the steps; cycling from it gives 0%.
        cycleOpacity();
        assertEquals(0, getOpacityPercent());
        // From the default PANORAMA, the order is GRADIENT, SOLID, DIM and back to PANORAMA.
        for (BgStyle s : List.of(BgStyle.GRADIENT, BgStyle.SOLID, BgStyle.DIM, BgStyle.PANORAMA)) {
            cycleBgStyle();
            assertEquals(s, getBgStyle());
        }
    }

    @Test void iconSizePerRow() {
        // A normal row leaves 34 pixels of content, and the default icon is 10 pixels smaller, so
        // 24.
        assertEquals(34 - 10, getIconPxForRow(getRowHeightPx() - 4));
        for (IconSize s : IconSize.values()) {
            setIconSize(s);
            for (int content : new int[] {10, 22, 34, 46}) {
                int px = getIconPxForRow(content);
                // For every size and content height, OFF gives 0. Any other size gives more than
                // 0, no more than the size's px, and less than the content height.
                assertTrue(s == IconSize.OFF ? px == 0 : px > 0 && px <= s.px && px < content, s + " " + content);
            }
        }
    }

    @Test void slidersMapTheDragPositionClampedAtTheEnds() throws Exception {
        f.play("mods");
        f.clickLabel("Customize");
        f.clickLabel("Appearance");
        // Hovering the opacity slider first lets the drags below move it.
        f.play("move 400 96");
        // The value follows x: 427 gives 50% and 340 gives 9%. Positions past either end clamp, to
        // 0% and 100%.
        for (int[] xv : new int[][] {{427, 50}, {340, 9}, {0, 0}, {853, 100}}) {
            f.play("drag " + xv[0] + " 96");
            assertNotNull(f.find("Opacity: " + xv[1] + "%"), "x " + xv[0]);
        }
        // After release, the last dragged value, 100%, is the stored setting.
        f.play("release 853 96", "tick 0");
        assertEquals(100, getOpacityPercent());
        f.clickLabel("Color");
        // The red slider at x 505 sits at 128, that is 0x80.
        f.play("click 505 134");
        assertNotNull(f.find("R: 128"));
    }

    @Test void badgeHitBoxFollowsTheDrawnIcon() throws Exception {
        setRowHeight(RowHeight.LARGE);
        setIconSize(IconSize.SMALL);
        f.play("mods");
        Object list = f.screen();
        // These points lie 9 pixels right of or below 35,172; they only select Forge's row.
        for (String at : List.of("44 172", "35 181")) {
            f.play("click " + at);
            assertSame(list, f.screen(), at);
        }
        assertNotNull(f.find("Mod ID: forge"));
        // These lie within 8 pixels of 35,172, so each opens Forge's config screen.
        for (String at : List.of("43 172", "35 180", "27 164")) {
            f.play("click " + at);
            assertInstanceOf(GuiConfig.class, f.screen(), at);
            f.clickLabel("Done");
        }
    }

    @Test void filterMatchesNameIdAuthorsAndSortsZaAndModId() throws Exception {
        f.play("mods");
        // Each query matches one mod by name, by id or by author. One backspace per character then
        // clears it.
        for (String[] q : new String[][] {{"tools", "Alpha Tools"}, {"zed9", "Gamma"}, {"gil", "Gamma"}}) {
            f.play("type " + q[0]);
            assertEquals(List.of(q[1]), rows(), q[0]);
            for (int i = 0; i < q[0].length(); i++) f.play("key BACKSPACE");
        }
        // The older list's Sort button steps through orders the same way the modern one does.
        f.clickLabel("Sort: A-Z");
        assertEquals(List.of("Minecraft", "Gamma", "Forge ModMenu", "Forge Mod Loader", "Beta", "Alpha Tools"), rows());
        f.clickLabel("Sort: Z-A");
        assertEquals(List.of("Alpha Tools", "Beta", "Forge Mod Loader", "Minecraft", "Forge ModMenu", "Gamma"), rows());
        assertInstanceOf(PrettyModListGui.class, f.screen());
    }
}
