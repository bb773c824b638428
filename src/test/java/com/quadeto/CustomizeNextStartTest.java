/*
 * Writes a saved config into a fresh temporary game directory before the client starts, then
 * checks that the mod list draws with the saved accent, corner and panel colours and that the
 * Customize screen reads back the saved values. The file carries configVersion 1, so its opacity
 * index is loaded as written rather than reset to the default.
 */
package com.quadeto;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A fresh start on a game dir whose config a Customize session saved before. */
class CustomizeNextStartTest {

    @Test
    void savedChoicesAreThereOnTheNextStart(@TempDir Path dir) throws Exception {
        // The config folder has to exist before the file is written, because this directory is new
        // for each run of the test.
        Files.createDirectories(dir.resolve("config"));
        // menuOpacity 0 is the first opacity step, which the Customize screen shows as "Opacity:
        // 100%".
        Files.writeString(dir.resolve("config/quadeto.json"),
                "{\"configVersion\": 1, \"accentColor\": \"#123456\", \"transparentBackground\": false, \"menuOpacity\": 0}");
        Fixture f = Fixture.start(dir, QuadeTo.class);
        f.play("mods");
        CustomizeJobsTest.assertListDraws(f, 0xFF123456, 0xFF14141D, 0xFF20202C);
        // Clicking at 60,60 selects the first row, and key C then opens Customize because the
        // search box no longer takes the key.
        f.play("click 60 60", "key C");
        assertTrue(f.texts().containsAll(List.of("#123456", "Opacity: 100%", "Transparent: OFF")));
    }
}
