/*
 * Checks a fresh start on a game dir that already holds a config with every setting changed. The
 * config file is written before Fixture.start so the mod reads it while starting. The file text is
 * captured once, right after start, before any test can save it again.
 */
package com.quadeto;

import static org.junit.jupiter.api.Assertions.*;

import com.quadeto.client.ModKeyBindings;
import com.quadeto.client.gui.PrettyModListGui;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraftforge.fml.client.registry.ClientRegistry;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

/** A fresh JVM starting on a game dir whose config was saved with every new setting changed. */
class OlderNextStartTest {
    @TempDir static Path dir;
    static Fixture f;
    static String atStart;

    @BeforeAll static void start() throws Exception {
        Files.writeString(Files.createDirectories(dir.resolve("config")).resolve("quadeto.json"),
                "{\"configVersion\":1,\"accentColor\":\"#123456\",\"menuOpacity\":3,\"opacityPercent\":100,"
                        + "\"badgeColor\":\"#00FF00\",\"dimPercent\":0,\"bgStyle\":\"SOLID\",\"rowHeight\":\"LARGE\","
                        + "\"iconSize\":\"SMALL\",\"animations\":false,\"showBadge\":true,\"showVersion\":false,"
                        + "\"showAuthors\":true,\"showCount\":false,\"sortMode\":\"MODID\",\"crystalStyle\":\"FLAT\"}");
        f = Fixture.start(dir, QuadeTo112.class);
        // This text is taken before any test runs, so it shows what loading alone left in the
        // file.
        atStart = f.config();
    }

    @BeforeEach void title() { f.mc.func_147108_a(null); }

    @Test void startLoadsConfigRegistersKeyAndListReplacement() throws Exception {
        assertTrue(atStart.contains("\"accentColor\": \"#123456\""), atStart);
        assertTrue(ClientRegistry.getKeyBindings().contains(ModKeyBindings.CUSTOMIZE));
        f.play("mods");
        assertInstanceOf(PrettyModListGui.class, f.screen());
    }

    @Test void savedSettingsShapeTheList() throws Exception {
        f.play("mods");
        List<String> t = f.texts();
        // With versions and the count hidden, rows show only names and authors. Sorting by mod ID
        // puts Forge ModMenu after Minecraft, unlike name order.
        assertEquals(List.of("Alpha Tools", "Ann, Bob", "Beta", "Forge Mod Loader", "Minecraft", "Forge ModMenu",
                "QuadeTo"), t.subList(0, 7));
        assertTrue(t.contains("Sort: Mod ID") && !t.contains("5 / 5"), t::toString);
        var alpha = f.find("Alpha Tools");
        assertEquals(List.of(46, 56), List.of(alpha.x(), alpha.y()));
        var w = f.mc.getWindow();
        // The saved accent colour #123456 shows fully opaque at (17, 60).
        assertEquals(List.of(0xFF123456, 0xFF20202C, 0xFF14141C), List.of(w.getPixel(17, 60), w.getPixel(340, 45),
                w.getPixel(5, 0)));
        // Hovering the row at y 172 paints the saved badge colour #00FF00 at (34, 168).
        f.play("move 35 172");
        assertEquals(0xFF00FF00, w.getPixel(34, 168));
    }
}
