/*
 * Drives the modern mod list through one client shared by every test and started once on a
 * temporary game directory. Before each test, a world-free 854x480 window is cleared to its base
 * screen, and the list is opened from there. Each test then clicks, types, scrolls and resizes,
 * and checks the strings the frame draws, the row names read at fixed positions, and single
 * pixels. The last test instead hands ModInfoHelper a proxy-built IModInfo, so search matching is
 * checked without the client.
 */
package com.quadeto;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.platform.Window.DrawnText;
import com.quadeto.client.ModKeyBindings;
import com.quadeto.client.gui.CrystalBadge;
import com.quadeto.client.gui.ModInfoHelper;
import com.quadeto.client.gui.PrettyModListScreen;

import java.nio.file.Files;
import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.locale.Language;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.gui.ConfigScreen;
import net.minecraftforge.forgespi.language.IConfigurable;
import net.minecraftforge.forgespi.language.IModInfo;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The modern mod list's jobs, from the title screen's Mods button (A-Z: Alpha Tools, Beta, Forge, Forge ModMenu, Minecraft). */
class ModListJobsTest {

    /**
     * The directory and fixture are static, so the config written on the first start and the mods
     * stay in place for every test in the class.
     */
    @TempDir
    static Path dir;
    static Fixture f;
    /**
     * Read before the client starts, so that a test can show that the default config file was
     * written during loading.
     */
    static boolean hadConfig;
    /**
     * The screen that stands once the current screen is cleared; X, Done and Escape must all
     * return to this same object.
     */
    Object title;

    @BeforeAll
    static void start() throws Exception {
        // The directory is empty at this point, so this records whether the file was there before
        // loading.
        hadConfig = Files.exists(dir.resolve("config/quadeto.json"));
        f = Fixture.start(dir, QuadeTo.class);
    }

    @BeforeEach
    void openList() throws Exception {
        // Undoes the world and window size that other tests set, whatever order they run in.
        f.play("world off", "resize 854 480");
        f.mc.setScreen(null);
        title = f.screen();
        f.play("mods");
    }

    /**
     * Reads the last rendered frame without rendering again, so callers render first, for example
     * through f.texts().
     */
    static int px(int x, int y) {
        return f.mc.getWindow().getPixel(x, y);
    }

    /** The row names shown, top to bottom. */
    static List<String> names() throws Exception {
        f.texts();
        // Row names are drawn at x 50, starting at y 50 and then every 38 pixels, so other texts
        // in the same column are left out.
        return f.mc.getWindow().drawnTexts().stream().filter(t -> t.x() == 50 && (t.y() - 50) % 38 == 0)
                .map(DrawnText::text).toList();
    }

    static String textAt(int x, int y) throws Exception {
        f.texts();
        return f.mc.getWindow().drawnTexts().stream().filter(t -> t.x() == x && t.y() == y)
                .map(DrawnText::text).findFirst().orElse(null);
    }

    @Test
    void loadingWritesDefaultConfigAndRegistersCustomizeKey() throws Exception {
        // The file was absent before the start, so the values checked below were written by the
        // mod's loading.
        assertFalse(hadConfig);
        String c = f.config();
        for (String s : new String[]{"\"configVersion\": 1", "\"accentColor\": \"#7AA2F7\"", "\"menuOpacity\": 3",
                "\"transparentBackground\": true"}) assertTrue(c.contains(s), c);
        // Posting a fresh event to the bus collects every key mapping registered for it, so the
        // CUSTOMIZE key must be among them.
        RegisterKeyMappingsEvent e = new RegisterKeyMappingsEvent();
        RegisterKeyMappingsEvent.BUS.post(e);
        assertTrue(e.getKeys().contains(ModKeyBindings.CUSTOMIZE));
        assertEquals(InputConstants.KEY_C, ModKeyBindings.CUSTOMIZE.getDefaultKey());
        assertEquals("Customize mods menu", Language.translate(ModKeyBindings.CUSTOMIZE.getName()));
    }

    @Test
    void modsOpensListWithEveryModAndTheFirstOnesDetails() throws Exception {
        assertInstanceOf(PrettyModListScreen.class, f.screen());
        List<String> t = f.texts();
        // Alpha is first in A-Z order, so its version, authors, id, license and credits show both
        // in its row and in the details panel without any click.
        assertTrue(t.containsAll(List.of("5 / 5", "2.0.1  •  Ann, Bob", "0.3", "2.0.1", "By Ann, Bob", "Mod ID: alpha",
                "License: MIT   •   Credits: Thanks to Cy")), t::toString);
        assertEquals(List.of("Alpha Tools", "Beta", "Forge", "Forge ModMenu", "Minecraft"), names());
        DrawnText count = f.find("5 / 5"); // ends left of the X button, which starts at x 706
        assertTrue(count.x() + Window.textWidth(count.text()) < 706, count::toString);
        var tm = f.mc.getTextureManager();
        assertNotNull(tm.getTexture("quadeto:modlogo/alpha.png"));
        assertNotNull(tm.getTexture("quadeto:modlogo/fallback.png"));
        // Beta has no logo file, so no texture of its own is registered and the fallback is used.
        assertNull(tm.getTexture("quadeto:modlogo/beta.png"));
        assertEquals(0xFFFF0000, px(20, 60)); // alpha's red logo in its row and in the details
        assertEquals(0xFFFF0000, px(380, 75));
        assertEquals("Alpha Tools", textAt(422, 54));
        // Beta's row shows a tile filled with this colour rather than an image.
        assertEquals(0xFF1C1C28, px(20, 98)); // beta: the generated tile
        // the wrapped description: its thumb at the top, one wheel notch scrolls a line
        assertTrue(textAt(358, 158).startsWith("Alpha adds"));
        // The scroll thumb's colour at the top of the track shows that the description starts
        // unscrolled.
        assertEquals(0xFF4A4A62, px(828, 160));
        // A wheel value of -1 moves the text down by one line, so the line at y 158 starts with
        // the next words.
        f.play("scroll 400 200 -1");
        assertTrue(textAt(358, 158).startsWith("adds many"));
        // A large scroll clamps at the end: the track colour now shows at the top and the thumb
        // sits at the bottom.
        f.play("scroll 400 200 -100");
        assertEquals(0xFF14141C, px(828, 160));
        assertEquals(0xFF4A4A62, px(828, 418));
    }

    @Test
    void searchFiltersAndNoMatchShowsTheHint() throws Exception {
        // Only Alpha lists Bob among its authors; the match ignores case, and the counter shows
        // shown over total.
        f.play("type BOB");
        assertEquals(List.of("Alpha Tools"), names());
        assertTrue(f.texts().contains("1 / 5"));
        // Three backspaces clear "BOB". "zzz" then matches nothing, and the details panel falls
        // back to the hint.
        f.play("key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "type zzz");
        assertEquals(List.of(), names());
        assertTrue(f.texts().containsAll(List.of("0 / 5", "Select a mod to see its details")));
    }

    @Test
    void sortCyclesAzZaModId() throws Exception {
        // The button shows the current order, and each click moves it on: A-Z, then Z-A, then mod
        // id, then back to A-Z.
        f.clickLabel("Sort: A-Z");
        assertEquals(List.of("Minecraft", "Forge ModMenu", "Forge", "Beta", "Alpha Tools"), names());
        f.clickLabel("Sort: Z-A");
        // By mod id, Forge ModMenu, whose id is quadeto, comes after minecraft, which is why it
        // moves behind Minecraft.
        assertEquals(List.of("Alpha Tools", "Beta", "Forge", "Minecraft", "Forge ModMenu"), names());
        f.clickLabel("Sort: Mod ID");
        assertEquals(List.of("Alpha Tools", "Beta", "Forge", "Forge ModMenu", "Minecraft"), names());
    }

    @Test
    void configureAndBadgeOpenTheConfigScreenWhoseDoneComesBack() throws Exception {
        Object list = f.screen();
        // Alpha is selected at first and has no config screen, so Configure leaves the list where
        // it is.
        f.clickLabel("Configure"); // alpha has no config screen
        assertSame(list, f.screen());
        f.clickLabel("Forge");
        f.clickLabel("Configure");
        assertInstanceOf(ConfigScreen.class, f.screen());
        f.clickLabel("Done");
        assertSame(list, f.screen());
        DrawnText forge = f.find("Forge");
        // The badge's centre lies 11 pixels left of the row name and 24 pixels below it.
        String badge = (forge.x() - 11) + " " + (forge.y() + 24);
        f.play("move " + badge);
        assertTrue(f.texts().contains("Has a config screen - click to open"));
        f.play("click " + badge);
        assertInstanceOf(ConfigScreen.class, f.screen());
    }

    @Test
    void badgeHitBoxIsEightPixelsAroundItsCentre() throws Exception {
        DrawnText forge = f.find("Forge");
        int bx = forge.x() - 11, by = forge.y() + 24;
        // Only offsets with both parts within 8 pixels open the screen: here, -9 or 9 on one axis
        // miss, while -8,-8 and 8,7 hit.
        for (int[] d : new int[][]{{-9, 0}, {9, 0}, {0, -9}, {-8, -8}, {8, 7}}) {
            f.play("click " + (bx + d[0]) + " " + (by + d[1]));
            boolean in = Math.abs(d[0]) <= 8 && Math.abs(d[1]) <= 8;
            assertEquals(in, f.screen() instanceof ConfigScreen, d[0] + "," + d[1]);
            // Done brings the list back, so the next offset is clicked on the list again.
            if (in) f.clickLabel("Done");
        }
        assertTrue(CrystalBadge.isHovered(10, 10, 24, 39, 23));
        assertFalse(CrystalBadge.isHovered(10, 10, 24, 40, 31));
        assertFalse(CrystalBadge.isHovered(10, 10, 24, 31, 22));
    }

    @Test
    void filterKeepsAVisibleSelectionElseSelectsTheFirst() throws Exception {
        // Clicking at 60,168 selects Forge ModMenu, the fourth row. Clicking at 100,20 focuses the
        // search box, and "forge" keeps that selection because it stays visible.
        f.play("click 60 168", "click 100 20", "type forge"); // Forge ModMenu, second of the two shown
        assertEquals(List.of("Forge", "Forge ModMenu"), names());
        assertTrue(f.texts().contains("Mod ID: quadeto"));
        // Five backspaces clear "forge", and the click at 60,92 selects Beta. Filtering then hides
        // Beta, so the first row shown, Forge, becomes the selection.
        f.play("key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "key BACKSPACE",
                "click 60 92", "click 100 20", "type forge"); // Beta filtered out
        assertTrue(f.texts().contains("Mod ID: forge"));
    }

    @Test
    void websiteAndIssuesOpenTheLinksOrAreInactive() throws Exception {
        // The clicks print the URI they would open, and clickLabel returns that printed text.
        assertEquals("open URI: https://alpha.example/home", f.clickLabel("Website").trim());
        assertEquals("open URI: https://alpha.example/issues", f.clickLabel("Issues").trim());
        f.clickLabel("Beta");
        assertTrue(f.texts().contains("Mod ID: beta"));
        // Beta declares no links, so both buttons print nothing when clicked.
        assertEquals("", f.clickLabel("Website") + f.clickLabel("Issues"));
    }

    @Test
    void xDoneAndEscapeCloseToTheTitleScreen() throws Exception {
        f.clickLabel("X");
        assertSame(title, f.screen());
        f.play("mods");
        f.clickLabel("Done");
        assertSame(title, f.screen());
        f.play("mods", "key ESCAPE");
        assertSame(title, f.screen());
    }

    @Test
    void resizeKeepsSearchTextAndSelection() throws Exception {
        // The second row shown for "forge" is Forge ModMenu, whose id is quadeto. The resize
        // rebuilds the screen, and the query, the 2 / 5 count and that selection must all survive
        // it.
        f.play("type forge", "click 60 92", "resize 700 400");
        List<String> t = f.texts();
        assertTrue(t.containsAll(List.of("forge", "2 / 5", "Mod ID: quadeto")), t::toString);
    }

    @Test
    void inAWorldTheListDimsAndPausesTheGame() throws Exception {
        // With a world loaded, ticking the client must not advance the game ticks while the list
        // is open.
        f.play("world on");
        long ticks = f.mc.getGameTicks();
        f.play("tick 3");
        assertTrue(f.mc.isPaused());
        assertEquals(ticks, f.mc.getGameTicks());
        // Each channel keeps 60%: 0x78 becomes 0x48, 0xA7 becomes 0x64 and 0xFF becomes 0x99.
        assertEquals(0xFF486499, px(850, 0)); // the sky 0xFF78A7FF under 40% black
    }

    /** A mod with the given name, id, description, "authors" config element and mod properties. */
    static IModInfo mod(String id, String name, String description, Object authors, Map<String, Object> props) {
        // The proxy implements both interfaces, and getConfig returns the proxy itself, so
        // getConfigElement is handled by the same switch; any method not listed there returns
        // null.
        return (IModInfo) Proxy.newProxyInstance(IModInfo.class.getClassLoader(),
                new Class<?>[]{IModInfo.class, IConfigurable.class}, (p, m, a) -> switch (m.getName()) {
                    case "getModId" -> id;
                    case "getDisplayName" -> name;
                    case "getDescription" -> description;
                    case "getConfig" -> p;
                    // Only a path whose first key is "authors" yields the given value; every other
                    // key yields an empty Optional.
                    case "getConfigElement" -> Optional.ofNullable(((String[]) a[0])[0].equals("authors") ? authors : null);
                    case "getModProperties" -> props;
                    default -> null;
                });
    }

    @Test
    void searchMatchesNameIdDescriptionAndAuthorsIgnoringCase() {
        // The authors element mixes a plain name with a map-like string.
        IModInfo m = mod("zid", "Nice Name", "Some Desc", List.of("Ann", "{name=Bob, role=dev}"), Map.of());
        // Blank and space-only queries match everything, and " bob " shows that the query is
        // trimmed.
        for (String q : new String[]{"", " ", "NICE", "zid", "desc", "ann", " bob "}) assertTrue(ModInfoHelper.matches(m, q), q);
        // "role" fails even though it appears in the authors string.
        for (String q : new String[]{"role", "xyz"}) assertFalse(ModInfoHelper.matches(m, q), q);
        // With no name, description or authors element, matching falls back to the authorList mod
        // property.
        IModInfo bare = mod("bare", null, null, null, Map.of("authorList", "Cy"));
        assertTrue(ModInfoHelper.matches(bare, "cy"));
        assertFalse(ModInfoHelper.matches(bare, "x"));
    }
}
