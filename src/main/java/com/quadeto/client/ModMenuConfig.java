package com.quadeto.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Holds + persists the menu's appearance: the accent color, the menu opacity, and whether the
 * row backgrounds are transparent, plus the older screens' options (badge colour and crystal
 * style, background style and dim, row height, icon size, what each row shows, the default sort).
 * The file is config/quadeto.json, stored as plain JSON.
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

    /** The crystal's lit body colour (CrystalBadge's gold), so the badge looks as it always did. */
    public static final int DEFAULT_BADGE = 0xF6C945;
    public static final int DEFAULT_DIM_PERCENT = 40;

    /** Menu background of the older screens; PANORAMA is today's transparent look. */
    public enum BgStyle { PANORAMA, GRADIENT, SOLID, DIM }

    /** List slot height in pixels (row content is 4 px less). */
    public enum RowHeight {
        COMPACT(26), NORMAL(38), LARGE(50);
        public final int px;
        RowHeight(int px) { this.px = px; }
    }

    /** Row icon size; OFF draws no icon (and so no badge). */
    public enum IconSize {
        OFF(0), SMALL(16), MEDIUM(24), LARGE(32);
        public final int px;
        IconSize(int px) { this.px = px; }
    }

    public enum SortMode { AZ, ZA, MODID }

    /** Crystal badge looks, all made from CrystalBadge's one pixel map. */
    public enum CrystalStyle { SHADED, FLAT, NO_HALO }

    private static final int CONFIG_VERSION = 1;
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static boolean loaded = false;
    private static int accent = DEFAULT_ACCENT;
    private static boolean transparent = true;
    private static int opacityIndex = DEFAULT_OPACITY_INDEX;
    /** Follows the step set by setOpacityIndex, or any 0..100 set by setOpacityPercent. */
    private static int opacityPercent = OPACITY_LEVELS[DEFAULT_OPACITY_INDEX];
    private static int badgeColor = DEFAULT_BADGE;
    private static int dimPercent = DEFAULT_DIM_PERCENT;
    private static BgStyle bgStyle = BgStyle.PANORAMA;
    private static RowHeight rowHeight = RowHeight.NORMAL;
    private static IconSize iconSize = IconSize.MEDIUM;
    private static boolean animations = true, showBadge = true, showVersion = true, showAuthors = true,
            showCount = true;
    private static SortMode sortMode = SortMode.AZ;
    private static CrystalStyle crystalStyle = CrystalStyle.SHADED;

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
                        // Without a saved percent (older files) the percent is the step's.
                        opacityPercent = root.has("opacityPercent")
                                ? clampPercent(root.get("opacityPercent").getAsInt())
                                : OPACITY_LEVELS[opacityIndex];
                        if (root.has("badgeColor"))
                            badgeColor = parseHex(root.get("badgeColor").getAsString(), DEFAULT_BADGE);
                        if (root.has("dimPercent"))
                            dimPercent = clampPercent(root.get("dimPercent").getAsInt());
                        // Unknown enum names keep the default; the keys after them still load.
                        bgStyle = enumOf(root, "bgStyle", bgStyle);
                        rowHeight = enumOf(root, "rowHeight", rowHeight);
                        iconSize = enumOf(root, "iconSize", iconSize);
                        sortMode = enumOf(root, "sortMode", sortMode);
                        crystalStyle = enumOf(root, "crystalStyle", crystalStyle);
                        if (root.has("animations")) animations = root.get("animations").getAsBoolean();
                        if (root.has("showBadge")) showBadge = root.get("showBadge").getAsBoolean();
                        if (root.has("showVersion")) showVersion = root.get("showVersion").getAsBoolean();
                        if (root.has("showAuthors")) showAuthors = root.get("showAuthors").getAsBoolean();
                        if (root.has("showCount")) showCount = root.get("showCount").getAsBoolean();
                        // A file without configVersion gets the default opacity even if
                        // menuOpacity was present.
                        if (!root.has("configVersion")) {
                            // Unversioned file: reset the opacity to the default and rewrite the
                            // file stamped with the current version.
                            opacityIndex = DEFAULT_OPACITY_INDEX;
                            opacityPercent = OPACITY_LEVELS[DEFAULT_OPACITY_INDEX];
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
            root.addProperty("opacityPercent", opacityPercent);
            root.addProperty("badgeColor", toHex(badgeColor));
            root.addProperty("dimPercent", dimPercent);
            root.addProperty("bgStyle", bgStyle.name());
            root.addProperty("rowHeight", rowHeight.name());
            root.addProperty("iconSize", iconSize.name());
            root.addProperty("animations", animations);
            root.addProperty("showBadge", showBadge);
            root.addProperty("showVersion", showVersion);
            root.addProperty("showAuthors", showAuthors);
            root.addProperty("showCount", showCount);
            root.addProperty("sortMode", sortMode.name());
            root.addProperty("crystalStyle", crystalStyle.name());
            try (Writer writer = Files.newBufferedWriter(file)) {
                GSON.toJson(root, writer);
            }
        } catch (Exception ignored) {
            // Never crash over a config write.
        }
    }

    /** Writes the file now (after ensuring it was read, so defaults never overwrite it). */
    public static void flush() {
        ensureLoaded();
        save();
    }

    private static Path configFile() {
        try {
            return FMLPaths.CONFIGDIR.get().resolve("quadeto.json");
        } catch (Exception | LinkageError e) {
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

    private static int clampPercent(int pct) {
        return Math.max(0, Math.min(100, pct));
    }

    /** The constant named by root[key] (any case); a missing key or an unknown name gives fallback. */
    private static <E extends Enum<E>> E enumOf(JsonObject root, String key, E fallback) {
        if (!root.has(key)) return fallback;
        try {
            String name = root.get(key).getAsString().trim().toUpperCase(Locale.ROOT);
            return Enum.valueOf(fallback.getDeclaringClass(), name);
        } catch (Exception e) {
            return fallback;
        }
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

    /** Opacity percent: the step's (100/75/50/25/0) or whatever the slider set (0..100). */
    public static int getOpacityPercent() {
        ensureLoaded();
        return opacityPercent;
    }

    public static void setOpacityIndex(int index) {
        ensureLoaded();
        opacityIndex = clampOpacity(index);
        opacityPercent = OPACITY_LEVELS[opacityIndex];
        save();
    }

    /** Any percent from the slider, clamped to 0..100; the step index stays for cycleOpacity. */
    public static void setOpacityPercent(int pct) {
        ensureLoaded();
        opacityPercent = clampPercent(pct);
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
        return getOpacityPercent() * 255 / 100;
    }

    /** Combine a 0xRRGGBB color with getPanelAlpha() as an ARGB int. */
    public static int panel(int rgb) {
        // e.g. at 25% opacity, panel(0x101018) = 0x3F101018.
        return (getPanelAlpha() << 24) | (rgb & 0xFFFFFF);
    }

    /** The crystal badge's lit colour as 0xRRGGBB. */
    public static int getBadgeColor() {
        ensureLoaded();
        return badgeColor;
    }

    public static void setBadgeColor(int rgb) {
        ensureLoaded();
        badgeColor = rgb & 0xFFFFFF;
        save();
    }

    /** Dim overlay strength in percent (0..100). */
    public static int getDimPercent() {
        ensureLoaded();
        return dimPercent;
    }

    public static void setDimPercent(int pct) {
        ensureLoaded();
        dimPercent = clampPercent(pct);
        save();
    }

    /** The dim overlay: black at the dim percent's alpha, e.g. 40% -> 0x66000000; 0 at 0%. */
    public static int getDimARGB() {
        return (getDimPercent() * 255 / 100) << 24;
    }

    public static BgStyle getBgStyle() {
        ensureLoaded();
        return bgStyle;
    }

    /** Steps to the next background style in declaration order, wrapping DIM -> PANORAMA. */
    public static void cycleBgStyle() {
        BgStyle[] all = BgStyle.values();
        bgStyle = all[(getBgStyle().ordinal() + 1) % all.length];
        save();
    }

    public static RowHeight getRowHeight() {
        ensureLoaded();
        return rowHeight;
    }

    public static void setRowHeight(RowHeight value) {
        ensureLoaded();
        if (value != null) rowHeight = value;
        save();
    }

    /** The list slot height in pixels (38 by default, room for two text lines). */
    public static int getRowHeightPx() {
        return getRowHeight().px;
    }

    public static IconSize getIconSize() {
        ensureLoaded();
        return iconSize;
    }

    public static void setIconSize(IconSize value) {
        ensureLoaded();
        if (value != null) iconSize = value;
        save();
    }

    /**
     * The icon size for a row whose content is contentHeight px tall: 0 when OFF, else the chosen
     * size with at least 2 px free above and below. E.g. the default row (content 34) gives the
     * default 24 = 34 - 10.
     */
    public static int getIconPxForRow(int contentHeight) {
        IconSize s = getIconSize();
        return s == IconSize.OFF ? 0 : Math.max(0, Math.min(s.px, contentHeight - 4));
    }

    public static boolean isAnimations() {
        ensureLoaded();
        return animations;
    }

    public static void setAnimations(boolean value) {
        ensureLoaded();
        animations = value;
        save();
    }

    public static boolean isShowBadge() {
        ensureLoaded();
        return showBadge;
    }

    public static void setShowBadge(boolean value) {
        ensureLoaded();
        showBadge = value;
        save();
    }

    public static boolean isShowVersion() {
        ensureLoaded();
        return showVersion;
    }

    public static void setShowVersion(boolean value) {
        ensureLoaded();
        showVersion = value;
        save();
    }

    public static boolean isShowAuthors() {
        ensureLoaded();
        return showAuthors;
    }

    public static void setShowAuthors(boolean value) {
        ensureLoaded();
        showAuthors = value;
        save();
    }

    public static boolean isShowCount() {
        ensureLoaded();
        return showCount;
    }

    public static void setShowCount(boolean value) {
        ensureLoaded();
        showCount = value;
        save();
    }

    /** The default sort of the older mod list. */
    public static SortMode getSortMode() {
        ensureLoaded();
        return sortMode;
    }

    public static void setSortMode(SortMode value) {
        ensureLoaded();
        if (value != null) sortMode = value;
        save();
    }

    public static CrystalStyle getCrystalStyle() {
        ensureLoaded();
        return crystalStyle;
    }

    public static void setCrystalStyle(CrystalStyle value) {
        ensureLoaded();
        if (value != null) crystalStyle = value;
        save();
    }

    /** Reset everything via the same save path. */
    public static void reset() {
        accent = DEFAULT_ACCENT;
        transparent = true;
        opacityIndex = DEFAULT_OPACITY_INDEX;
        opacityPercent = OPACITY_LEVELS[DEFAULT_OPACITY_INDEX];
        badgeColor = DEFAULT_BADGE;
        dimPercent = DEFAULT_DIM_PERCENT;
        bgStyle = BgStyle.PANORAMA;
        rowHeight = RowHeight.NORMAL;
        iconSize = IconSize.MEDIUM;
        animations = showBadge = showVersion = showAuthors = showCount = true;
        sortMode = SortMode.AZ;
        crystalStyle = CrystalStyle.SHADED;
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
