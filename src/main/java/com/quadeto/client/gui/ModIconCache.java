package com.quadeto.client.gui;

import com.quadeto.client.ModMenuConfig;
import com.mojang.blaze3d.platform.NativeImage;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.Identifier;
import net.minecraftforge.forgespi.language.IModInfo;

/**
 * Resolves/caches each mod's logo as a registered texture, read on demand from the mod's file.
 * Any missing/invalid logo falls back to a built-in generated icon. Loading never throws; errors
 * fall through to the fallback.
 */
public final class ModIconCache {

    /**
     * Keyed by mod id. Failed loads store the fallback entry, so a missing logo is read from the
     * mod file only once until clear().
     */
    private static final Map<String, IconEntry> CACHE = new ConcurrentHashMap<>();
    /** Shared generated fallback (built once, lazily, registered in the texture manager). */
    private static volatile IconEntry fallback;

    private ModIconCache() {
    }

    /**
     * A registered icon texture; texWidth/texHeight are the logo's original pixel size.
     */
    public record IconEntry(Identifier location, int texWidth, int texHeight) {
    }

    /** Gets (loading + registering once if needed) the logo for a mod — falls back to the built-in icon. */
    public static IconEntry getIcon(IModInfo info) {
        IconEntry entry = CACHE.get(info.getModId());
        if (entry != null) {
            return entry;
        }
        // Check-then-put: the loaded entry replaces whatever the map holds for this id.
        IconEntry loaded = loadIcon(info);
        CACHE.put(info.getModId(), loaded);
        return loaded;
    }

    /**
     * Draws a mod icon stretched over the given square area (panelled background + 1 px border
     * included).
     */
    public static void drawIcon(GuiGraphics ctx, IModInfo info, int x, int y, int size) {
        IconEntry icon = getIcon(info);
        // Backing tile uses the configured panel alpha, so it shows through transparent logo
        // pixels.
        ctx.fill(x, y, x + size, y + size, ModMenuConfig.panel(0x101018));
        // The full texture is scaled into size x size; the logo's aspect ratio is not preserved.
        ctx.blit(RenderPipelines.GUI_TEXTURED, icon.location(), x, y, 0, 0, size, size, size, size);

        // Drawn after the logo so the border overlays its edges.
        int border = 0xFF3A3A4E;
        ctx.fill(x, y, x + size, y + 1, border);
        ctx.fill(x, y + size - 1, x + size, y + size, border);
        ctx.fill(x, y, x + 1, y + size, border);
        ctx.fill(x + size - 1, y, x + size, y + size, border);
    }

    private static IconEntry loadIcon(IModInfo info) {
        try {
            Optional<String> logoOpt = info.getLogoFile();
            if (logoOpt.isPresent() && !logoOpt.get().isBlank()) {
                // Strip leading slashes so the path resolves relative to the mod file.
                String logoPath = logoOpt.get().trim();
                // e.g. "/logo.png" -> "logo.png".
                while (logoPath.startsWith("/")) {
                    logoPath = logoPath.substring(1);
                }
                Path logoFile = info.getOwningFile().getFile().findResource(logoPath);
                if (logoFile != null && Files.exists(logoFile) && !Files.isDirectory(logoFile)) {
                    try (InputStream in = Files.newInputStream(logoFile)) {
                        NativeImage image = NativeImage.read(in);
                        int srcW = image.getWidth();
                        int srcH = image.getHeight();
                        // Reject empty or oversized images and fall through to the fallback tile.
                        if (srcW > 0 && srcH > 0 && srcW <= 1024 && srcH <= 1024) {
                            DynamicTexture texture = new DynamicTexture(
                                    () -> "quadeto-logo-" + info.getModId(), image);
                            Identifier loc = Identifier.fromNamespaceAndPath("quadeto",
                                    "modlogo/" + info.getModId().toLowerCase() + ".png");
                            Minecraft.getInstance().getTextureManager().register(loc, texture);
                            return new IconEntry(loc, srcW, srcH);
                        }
                        // Only rejected images are closed here; an accepted image is handed to the
                        // DynamicTexture.
                        image.close();
                    }
                }
            }
        } catch (Exception e) {
            // Missing logo, unreadable entry or texture error: never crash.
        }
        // Reached on every failure path: no logo, missing file, rejected image or an exception.
        return getFallback();
    }

    /** ARGB int -> NativeImage's ABGR int (swaps red and blue). */
    private static int toABGR(int rgba) {
        return ((rgba >> 24) & 0xFF) << 24   // A
                | (rgba & 0xFF) << 16         // B
                | ((rgba >> 8) & 0xFF) << 8   // G
                | ((rgba >> 16) & 0xFF);       // R
    }

    /**
     * The shared generated fallback tile, built once and lazily: a small three-faced cube shape
     * (light top, two shaded sides) on a dark tile with a 1 px border.
     */
    private static synchronized IconEntry getFallback() {
        // The method is synchronized, so the tile is generated and registered at most once.
        if (fallback != null) {
            return fallback;
        }
        try {
            final int SIZE = 64;
            NativeImage image = new NativeImage(SIZE, SIZE, false);
            int bg = 0xFF1C1C28;        // dark tile
            int border = 0xFF4A4A62;    // tile border
            int leftFacet = 0xFF5A5A78; // left facet
            int brightest = 0xFF8A8AA8; // light top facet
            int darker = 0xFF3C3C52;    // darker right facet

            int cx = SIZE / 2;
            // The shape sits 2 px below the tile's center.
            int cy = SIZE / 2 + 2;
            int radius = 10;
            for (int py = 0; py < SIZE; py++) {
                for (int px = 0; px < SIZE; px++) {
                    int c = bg;
                    if (px == 0 || py == 0 || px == SIZE - 1 || py == SIZE - 1) {
                        c = border;
                    }
                    int dx = px - cx;
                    int dy = py - cy;
                    // Half-width shrinks 1 px per 2 rows away from the center row: 10 at dy = 0, 5
                    // at dy = ±10, giving a hexagonal outline.
                    if (dy >= -radius && dy <= radius && Math.abs(dx) <= radius - (Math.abs(dy) / 2)) {
                        // Rows more than 2 px above center form the light top face; below that,
                        // the left and right halves take the two side shades.
                        if (dy < -2) {
                            c = brightest;
                        } else if (dx < 0) {
                            c = leftFacet;
                        } else {
                            c = darker;
                        }
                    }
                    image.setPixelABGR(px, py, toABGR(c));
                }
            }
            DynamicTexture texture = new DynamicTexture(() -> "quadeto-fallback", image);
            Identifier loc = Identifier.fromNamespaceAndPath("quadeto", "modlogo/fallback.png");
            Minecraft.getInstance().getTextureManager().register(loc, texture);
            fallback = new IconEntry(loc, SIZE, SIZE);
            return fallback;
        } catch (Exception e) {
            // If generating fails, a vanilla texture is used. It is stored, so generation is never
            // retried.
            Identifier loc = Identifier.withDefaultNamespace("textures/misc/unknown_pack.png");
            fallback = new IconEntry(loc, 64, 64);
            return fallback;
        }
    }

    /** Forgets all cached icon entries. */
    public static void clear() {
        // The fallback entry is kept. The next getIcon for each mod reads its logo again and
        // registers it under the same id.
        CACHE.clear();
    }
}
