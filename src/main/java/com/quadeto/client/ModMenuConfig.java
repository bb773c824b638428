package com.quadeto.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Holds + persists the menu's appearance: the accent color, the menu opacity, and whether the
 * row backgrounds are transparent. The file is config/quadeto.json, stored as plain JSON.
 */
public final class ModMenuConfig {

    /** Default soft blue = #7AA2F7. */
    public static final int DEFAULT_ACCENT = 0x7AA2F7;

    /** Selectable border swatches in the Customize screen (RRGGBB). */
    public static final int[] PRESET_ACCENTS = {
            0x7AA2F7, // soft blue — default
            0x5CD6D6, // teal
            0x7AE09B, // mint
            0xE3D35B, // yellow
            0xF2A25C, // orange
            0xF27A7A, // coral
            0xC08CF2, // lavender
            0xF28CB8  // pink
    };

    /** Opacity steps in percent. */
    public static final int[] OPACITY_LEVELS = {100, 75, 50, 25, 0};
    /** Index of the 25% default. */
    public static final int DEFAULT_OPACITY_INDEX = 3;

    private static final int CONFIG_VERSION = 1;
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static boolean loaded = false;
    private static int accent = DEFAULT_ACCENT;
    private static boolean transparent = true;
    private static int opacityIndex = DEFAULT_OPACITY_INDEX;

    private ModMenuConfig() {
    }

    // ---- Persistence (plain JSON) ----

    /** Load the saved appearance (safe to call multiple times — the first caller loads). */
    public static synchronized void load() {
        // Marked loaded before reading, so a corrupt file is tried once and defaults stay for the
        // rest of the session.
        if (loaded) return;
        loaded = true;
        try {
            Path file = configFile();
            if (Files.exists(file)) {
                try (Reader reader = Files.newBufferedReader(file)) {
                    JsonObject root = GSON.fromJson(reader, JsonObject.class);
                    // An empty file parses to null; defaults stay and the file is not rewritten.
                    if (root != null) {
                        // A value of the wrong JSON type throws and is caught below; fields
                        // assigned before it keep their new values.
                        if (root.has("accentColor"))
                            accent = parseHex(root.get("accentColor").getAsString(), DEFAULT_ACCENT);
                        if (root.has("transparentBackground"))
                            transparent = root.get("transparentBackground").getAsBoolean();
                        // Out-of-range saved indexes are clamped: 9 becomes 4, -3 becomes 0.
                        if (root.has("menuOpacity"))
                            opacityIndex = clampOpacity(root.get("menuOpacity").getAsInt());
                        // A file without configVersion gets the default opacity even if
                        // menuOpacity was present.
                        if (!root.has("configVersion")) {
                            // Unversioned file: reset the opacity to the default and rewrite the
                            // file stamped with the current version.
                            opacityIndex = DEFAULT_OPACITY_INDEX;
                            save();
                        } else {
                            // Always rewrites, so unknown keys are dropped and the layout is
                            // normalized.
                            save(); // normalize / re-serialize
                        }
                    }
                }
            } else {
                save(); // first run: write the default file
            }
        } catch (Exception ignored) {
            // Corrupt or unreadable config -> keep defaults.
        }
    }

    /** Write the current appearance to config/quadeto.json. Exceptions are swallowed. */
    public static synchronized void save() {
        try {
            Path file = configFile();
            // Creates the config directory on first run so the write below can succeed.
            if (file.getParent() != null) Files.createDirectories(file.getParent());
            JsonObject root = new JsonObject();
            root.addProperty("configVersion", CONFIG_VERSION);
            root.addProperty("accentColor", toHex(accent));
            root.addProperty("transparentBackground", transparent);
            root.addProperty("menuOpacity", opacityIndex);
            try (Writer writer = Files.newBufferedWriter(file)) {
                GSON.toJson(root, writer);
            }
        } catch (Exception ignored) {
            // Never crash over a config write.
        }
    }

    private static Path configFile() {
        try {
            return FMLPaths.CONFIGDIR.get().resolve("quadeto.json");
        } catch (Exception e) {
            // Relative to the working directory.
            return Path.of("config", "quadeto.json"); // fallback if FMLPaths is unavailable
        }
    }

    private static void ensureLoaded() {
        if (!loaded) load();
    }

    private static int clampOpacity(int index) {
        // Keeps any index inside OPACITY_LEVELS, e.g. 7 -> 4, -1 -> 0.
        return Math.max(0, Math.min(OPACITY_LEVELS.length - 1, index));
    }

    // ---- Appearance ----

    /** The accent/border color as 0xRRGGBB. */
    public static int getAccent() {
        ensureLoaded();
        return accent;
    }

    /** The accent as a fully-opaque ARGB int. */
    public static int getAccentARGB() {
        // e.g. 0x7AA2F7 -> 0xFF7AA2F7.
        return 0xFF000000 | getAccent();
    }

    public static void setAccent(int rgb) {
        ensureLoaded();
        // Drops any alpha byte so the stored value stays within 0..0xFFFFFF.
        accent = rgb & 0xFFFFFF;
        save();
    }

    public static boolean isTransparent() {
        ensureLoaded();
        return transparent;
    }

    public static void setTransparent(boolean value) {
        ensureLoaded();
        transparent = value;
        save();
    }

    public static int getOpacityIndex() {
        ensureLoaded();
        return opacityIndex;
    }

    /** Opacity percent displayed on the Customize button (100/75/50/25/0). */
    public static int getOpacityPercent() {
        return OPACITY_LEVELS[getOpacityIndex()];
    }

    public static void setOpacityIndex(int index) {
        ensureLoaded();
        opacityIndex = clampOpacity(index);
        save();
    }

    /** Steps to the next opacity. */
    public static void cycleOpacity() {
        // Wraps from the last step to the first: 0% -> 100%.
        setOpacityIndex((getOpacityIndex() + 1) % OPACITY_LEVELS.length);
    }

    /** The panel alpha: the selected opacity percent scaled to 0..255. */
    public static int getPanelAlpha() {
        // Integer math: 100% -> 255, 75% -> 191, 50% -> 127, 25% -> 63, 0% -> 0.
        return (getOpacityPercent() * 255 / 100);
    }

    /** Combine a 0xRRGGBB color with getPanelAlpha() as an ARGB int. */
    public static int panel(int rgb) {
        // e.g. at 25% opacity, panel(0x101018) = 0x3F101018.
        return (getPanelAlpha() << 24) | (rgb & 0xFFFFFF);
    }

    /** Reset everything via the same save path. */
    public static void reset() {
        accent = DEFAULT_ACCENT;
        transparent = true;
        opacityIndex = DEFAULT_OPACITY_INDEX;
        // Marked loaded so a later ensureLoaded() cannot read the file and overwrite the reset
        // values.
        loaded = true;
        save();
    }

    // ---- Helpers ----

    /** Parse "#RRGGBB"/"RRGGBB" -> int, or fallback on malformed input. */
    public static int parseHex(String text, int fallback) {
        if (text == null) return fallback;
        String s = text.trim();
        if (s.startsWith("#")) s = s.substring(1);
        if (s.length() != 6) return fallback;
        try {
            // The mask keeps results within 0..0xFFFFFF, so a caller can pass -1 as fallback to
            // detect failure.
            return Integer.parseInt(s, 16) & 0xFFFFFF;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Format 0xRRGGBB as "#RRGGBB". */
    public static String toHex(int rgb) {
        // Upper case and zero-padded, e.g. 0xFF -> "#0000FF".
        return String.format("#%06X", rgb & 0xFFFFFF);
    }
}
