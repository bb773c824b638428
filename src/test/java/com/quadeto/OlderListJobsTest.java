/*
 * Drives the replacement mod list on the older client API through one shared Fixture, sending play
 * commands and checking drawn texts, pixels, screens and the saved config. The temp game dir and
 * Fixture are shared, so loaded textures and the saved sort mode carry from test to test. Before
 * each test, "world off" and a null screen bring back the main menu at 854x480.
 */
package com.quadeto;

import static org.junit.jupiter.api.Assertions.*;

import com.quadeto.client.gui.PrettyModListGui;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.gui.GuiIngameMenu;
import net.minecraft.client.gui.GuiMainMenu;
import net.minecraft.client.gui.GuiScreen;
import net.minecraftforge.fml.client.config.GuiConfig;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class OlderListJobsTest {
    @TempDir static Path dir;
    static Fixture f;

    @BeforeAll static void start() throws Exception { f = Fixture.start(dir, QuadeTo112.class); }

    @BeforeEach void title() throws Exception {
        f.play("world off", "resize 854 480");
        f.mc.func_147108_a(null);
    }

    /**
     * Takes the first button on the open screen with this label and returns its field_146124_l
     * flag; a missing label throws from orElseThrow.
     */
    static boolean active(String label) {
        return ((GuiScreen) f.screen()).field_146292_n.stream().filter(b -> b.field_146126_j.equals(label))
                .findFirst().orElseThrow().field_146124_l;
    }

    int px(int x, int y) throws Exception { f.play("tick 0"); return f.mc.getWindow().getPixel(x, y); }

    @Test @Order(1) void listShowsModsIconsDetailsAndScrolls() throws Exception {
        f.play("mods");
        String icon = "quadeto:modmenu/alpha.png";
        // The icon is not loaded when the list opens; after one tick its texture exists and its
        // red pixel shows at (30, 60).
        assertNull(f.mc.getTextureManager().getTexture(icon));
        assertNotEquals(0xFFFF0000, px(30, 60));
        f.play("tick");
        assertNotNull(f.mc.getTextureManager().getTexture(icon));
        assertEquals(0xFFFF0000, px(30, 60));
        List<String> t = f.texts();
        assertTrue(t.containsAll(List.of("Alpha Tools", "2.0.1  •  Ann, Bob", "Beta", "0.3", "Forge Mod Loader",
                "Forge ModMenu", "1.4.10  •  QuadeTo", "Minecraft", "5 / 5", "2.0.1", "By Ann, Bob", "Mod ID: alpha",
                "Credits: Thanks to Cy")), t::toString);
        assertEquals(168, f.find("adds many").y());
        // One wheel notch over the details moves them up 10 px, from 168 to 158.
        f.play("scroll 500 300 -1");
        assertEquals(158, f.find("adds many").y());
        f.play("scroll 500 300 -100", "resize 1900 1000"); // wider: fewer lines, the scroll stays inside
        assertEquals(158, f.find("Alpha adds").y());
        f.play("resize 854 480", "scroll 500 300 100");
        f.play("resize 854 200", "scroll 100 100 -1");
        int y = f.find("Beta").y();
        // Right after the notch Beta sits strictly between 69 and 88 because the list eases
        // instead of jumping; ten ticks settle it at 69.
        assertTrue(y > 69 && y < 88, "eased: " + y);
        f.play("tick 10");
        assertEquals(69, f.find("Beta").y());
        // Minecraft's row is out of view at this height, so find gives null; a drag at x 319 down
        // to y 199 scrolls it into view at 134.
        assertNull(f.find("Minecraft"));
        f.play("move 319 60", "drag 319 199", "release 319 199");
        assertEquals(134, f.find("Minecraft").y());
    }

    @Test void opensFromTitleAndPauseMenuAndDoneGoesBack() throws Exception {
        f.play("mods");
        assertInstanceOf(PrettyModListGui.class, f.screen());
        f.clickLabel("Done");
        assertInstanceOf(GuiMainMenu.class, f.screen());
        // In a world, displaying null leaves no screen open, so ESCAPE can bring up the pause
        // menu.
        f.play("world on");
        f.mc.func_147108_a(null);
        f.play("key ESCAPE");
        Object pause = f.screen();
        assertInstanceOf(GuiIngameMenu.class, pause);
        f.clickLabel("Mod Options");
        assertInstanceOf(PrettyModListGui.class, f.screen());
        f.clickLabel("Done");
        // Done returns to the same pause screen instance, not a new one.
        assertSame(pause, f.screen());
    }

    @Test void searchSortConfigureAndLinks() throws Exception {
        f.play("mods", "type bet");
        List<String> t = f.texts();
        assertTrue(t.contains("Beta") && t.contains("1 / 5") && !t.contains("Alpha Tools"), t::toString);
        // After filtering, nothing is selected, so the link and Configure buttons are off; three
        // backspaces then clear "bet".
        assertFalse(active("Website") || active("Issues") || active("Configure"));
        f.play("key BACKSPACE", "key BACKSPACE", "key BACKSPACE");
        f.clickLabel("Alpha Tools");
        // Alpha Tools has website and issue links but no config screen; Forge Mod Loader has one.
        assertTrue(active("Website") && active("Issues"));
        assertFalse(active("Configure"));
        f.clickLabel("Forge Mod Loader");
        Object list = f.screen();
        f.clickLabel("Configure");
        assertInstanceOf(GuiConfig.class, f.screen());
        f.clickLabel("Done");
        assertSame(list, f.screen());
        f.play("click 43 146");
        assertInstanceOf(GuiConfig.class, f.screen());
        f.clickLabel("Done");
        // Each click moves the sort through A-Z, Z-A, Mod ID and back to A-Z, and each step saves
        // the mode; the reopened list still reads Z-A.
        f.clickLabel("Sort: A-Z");
        assertTrue(f.config().contains("\"sortMode\": \"ZA\""));
        f.clickLabel("Done");
        f.play("mods");
        f.clickLabel("Sort: Z-A");
        f.clickLabel("Sort: Mod ID");
        assertNotNull(f.find("Sort: A-Z"));
        assertTrue(f.config().contains("\"sortMode\": \"AZ\""));
    }
}
