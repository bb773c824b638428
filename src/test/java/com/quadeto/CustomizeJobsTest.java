package com.quadeto;

import static org.junit.jupiter.api.Assertions.*;

import com.quadeto.client.gui.CustomizeScreen;
import com.quadeto.client.gui.PrettyModListScreen;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Customize from the modern list: each choice applies, is saved and changes what the list draws. */
class CustomizeJobsTest {

    @TempDir
    static Path dir;
    static Fixture f;

    static void assertSaved(String... pairs) throws Exception {
        String c = f.config();
        for (String p : pairs) assertTrue(c.contains(p), p + " in " + c);
    }

    /** Selected row's accent bar, the top corner's background and the details panel, as the list draws them. */
    static void assertListDraws(Fixture f, int accent, int corner, int panel) throws Exception {
        f.texts();
        var w = f.mc.getWindow();
        assertEquals(accent, w.getPixel(9, 70));
        assertEquals(corner, w.getPixel(850, 0));
        assertEquals(panel, w.getPixel(349, 300));
    }

    @Test
    void customizeChoicesApplyAreSavedAndChangeTheList() throws Exception {
        f = Fixture.start(dir, QuadeTo.class);
        f.play("mods", "key C"); // the focused search box only types it
        Object list = f.screen();
        assertInstanceOf(PrettyModListScreen.class, list);
        assertTrue(f.texts().contains("c"));
        f.play("key BACKSPACE", "click 60 60", "key C");
        assertInstanceOf(CustomizeScreen.class, f.screen());

        f.play("click 330 80"); // teal swatch
        assertSaved("\"accentColor\": \"#5CD6D6\"");
        assertTrue(f.texts().contains("#5CD6D6"));
        f.play("click 420 138", "key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "key BACKSPACE",
                "key BACKSPACE", "type 12");
        assertSaved("\"accentColor\": \"#5CD6D6\""); // partial input is ignored
        f.play("type 3456");
        assertSaved("\"accentColor\": \"#123456\"");

        for (String pct : new String[]{"0", "100", "75", "50", "25", "0", "100"}) {
            f.play("click 370 168");
            assertTrue(f.texts().contains("Opacity: " + pct + "%"), pct);
        }
        assertSaved("\"menuOpacity\": 0");
        f.play("click 470 168");
        assertTrue(f.texts().contains("Transparent: OFF"));
        assertSaved("\"transparentBackground\": false");
        f.clickLabel("Done");
        assertSame(list, f.screen());
        assertListDraws(f, 0xFF123456, 0xFF14141D, 0xFF20202C); // gradient, opaque panel

        f.clickLabel("Customize");
        f.play("click 427 192"); // Reset
        assertTrue(f.texts().containsAll(List.of("#7AA2F7", "Opacity: 25%", "Transparent: ON")));
        assertSaved("\"accentColor\": \"#7AA2F7\"", "\"menuOpacity\": 3", "\"transparentBackground\": true");
        f.clickLabel("Done");
        assertListDraws(f, 0xFF7AA2F7, 0xFF000000, 0xFF08080B); // blank panorama under the dim, 25% panel
    }
}
