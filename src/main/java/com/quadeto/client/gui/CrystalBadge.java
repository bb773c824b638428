package com.quadeto.client.gui;

import com.mojang.blaze3d.platform.NativeImage;
import com.quadeto.client.ModMenuConfig;

import java.awt.image.BufferedImage;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ResourceLocation;

/**
 * The animated enabled/disabled toggle "crystal": its frames are precomputed hand-drawn crystals
 * uploaded once as dynamic textures and blitted when drawn. The color ramps with a per-key
 * smoothed animation progress, and the size pulses while on. The lit colour is the configured
 * badge colour and the look follows the configured crystal style; reset() rebuilds the frames after
 * either changes. Drawn by the modern screens (GuiGraphics) and the older ones (bound + blitted).
 */
public final class CrystalBadge {

    /** Base badge size in pixels (also the texture size). */
    public static final int SIZE = 12;
    /** Fixed hit half-size, independent of the pulsing draw size. */
    public static final int HIT_HALF = 8;
    /** Animation frames precomputed (and uploaded as textures) across the 0->1 lerp. */
    private static final int FRAMES = 16;
    /** Progress speed: ~0.31s per state change. */
    private static final float ANIM_SPEED = 3.2f;

    // 12x12 state crystal on a TRANSPARENT background; each color is LERPED between its blue and
    // lit endpoint per frame. X=crystal D=dark edge H=highlight G=glow
    private static final String[] PIXELS = {
            "............",
            ".....GG.....",
            "....GHGH....",
            "...GXXXXG...",
            "..GHHXXXXG..",
            "..GHXXXXXG..",
            "..GXXXXXDG..",
            "..GXXXXDDG..",
            "...GXXXXG...",
            "....GXXG....",
            ".....GG.....",
            "............"};

    // Progress 0 endpoints: blue crystal
    private static final int B_BODY = 0xFF4FA8F5;
    private static final int B_LIGHT = 0xFFE9F6FF;
    private static final int B_DARK = 0xFF1E5CC0;
    private static final int B_GLOW = 0x7770B8FF; // translucent halo
    // Progress 1 endpoints: gold crystal; its body is ModMenuConfig.getBadgeColor() (gold 0xF6C945
    // by default)
    private static final int Y_LIGHT = 0xFFFFF7E2;
    private static final int Y_DARK = 0xFFC07F1C;
    private static final int Y_GLOW = 0x77F2C95C;

    /**
     * Animation state keyed by the caller's string; entries are never removed.
     */
    private static final Map<String, Anim> ANIMS = new ConcurrentHashMap<>();
    private static Identifier[] frameLocs;
    /** The older API's frames: the same pixels, registered under ResourceLocations. */
    private static ResourceLocation[] legacyLocs;

    private static final class Anim {
        float progress;
        long lastTime;
    }

    private CrystalBadge() {
    }

    /** Drops the built frames of both paths; the next draw builds them in the current colour/style. */
    public static synchronized void reset() {
        frameLocs = null;
        legacyLocs = null;
    }

    /** Whether the mouse is within ±HIT_HALF of the badge of the icon at (iconX, iconY). */
    public static boolean isHovered(int iconX, int iconY, int iconPx, int mouseX, int mouseY) {
        // Same centre as draw: 3 px inside the icon's bottom-right corner, as in ModListWidget.
        return Math.abs(mouseX - (iconX + iconPx - 3)) <= HIT_HALF
                && Math.abs(mouseY - (iconY + iconPx - 3)) <= HIT_HALF;
    }

    /**
     * Older API: draws the crystal centred 3 px inside the bottom-right corner of the iconPx icon
     * at (iconX, iconY), lit while hovered. With animations off it shows the end frame at once, at
     * the base size.
     */
    public static void draw(String key, int iconX, int iconY, int iconPx, boolean hovered) {
        boolean anim = ModMenuConfig.isAnimations();
        float p = anim ? animProgress(key, hovered) : (hovered ? 1f : 0f);
        int size = anim ? pulsedSize(p) : SIZE;
        ResourceLocation tex = legacyLocation(Math.round(p * (FRAMES - 1)));
        Minecraft.func_71410_x().func_110434_K().func_110577_a(tex);
        GlStateManager.func_179147_l(); // the halo is translucent
        int sx = iconX + iconPx - 3 - size / 2;
        int sy = iconY + iconPx - 3 - size / 2;
        // The whole 12x12 texture is scaled into size x size.
        Gui.func_146110_a(sx, sy, 0, 0, size, size, size, size);
    }

    /** Returns the smoothed 0..1 state progress for the given key, advanced by the elapsed time. */
    public static float animProgress(String key, boolean enabled) {
        long now = System.currentTimeMillis();
        Anim a = ANIMS.get(key);
        // A key seen for the first time starts at blue, so one that is already enabled animates up
        // to gold.
        if (a == null) {
            a = new Anim();
            a.progress = 0f;
            a.lastTime = now;
            ANIMS.put(key, a);
        }
        // Elapsed time is capped at 0.1 s, so after a stall progress moves by at most 0.32 per
        // call.
        float dt = Math.min(0.1f, (now - a.lastTime) / 1000f);
        a.lastTime = now;
        float target = enabled ? 1f : 0f;
        if (a.progress < target) {
            // At 3.2 per second a full 0->1 change takes about 0.31 s.
            a.progress = Math.min(target, a.progress + dt * ANIM_SPEED);
        } else if (a.progress > target) {
            a.progress = Math.max(target, a.progress - dt * ANIM_SPEED);
        }
        float t = a.progress;
        // e.g. t = 0.25 -> 0.15625, t = 0.5 -> 0.5.
        return t * t * (3f - 2f * t); // smoothstep ease in/out
    }

    /**
     * Draws the crystal centered at ({@code cx}, {@code cy}); returns the CURRENT drawn size.
     * While enabled the size pulses on a sine of the system time, by up to 2 pixels.
     */
    public static int draw(GuiGraphics ctx, String key, int cx, int cy, boolean enabled) {
        float p = animProgress(key, enabled);
        int size = pulsedSize(p);
        // Maps the eased progress 0..1 onto frames 0..15.
        Identifier tex = frameLocation(Math.round(p * (FRAMES - 1)));
        // Integer halving: an odd size such as 13 sits half a pixel off-center.
        int sx = cx - size / 2;
        int sy = cy - size / 2;
        // The whole 12x12 texture is scaled into size x size.
        ctx.blit(RenderPipelines.GUI_TEXTURED, tex, sx, sy, 0, 0, size, size, size, size);
        return size;
    }

    /** The drawn size at eased progress p: pulses on a sine of the system time while lit. */
    private static int pulsedSize(float p) {
        // Oscillates 0..1 with a period of about 1.76 s (2π × 280 ms).
        double breathe = 0.5 + 0.5 * Math.sin(System.currentTimeMillis() / 280.0);
        // Fully on, the size varies between 12 and 14; fully off (p = 0), it stays at 12.
        return SIZE + (int) Math.round(p * (1.0 + breathe));
    }

    // ---- Dynamic per-frame textures ----

    private static synchronized Identifier frameLocation(int i) {
        // Built lazily on the first draw (and the first after reset()). The method is synchronized,
        // so the frames are built and registered only once per build.
        if (frameLocs == null) {
            buildFrames();
        }
        if (i < 0) {
            i = 0;
        }
        if (i >= FRAMES) {
            i = FRAMES - 1;
        }
        return frameLocs[i];
    }

    /** Older API: the frames from the same pixels as buildFrames, as BufferedImage textures. */
    private static synchronized ResourceLocation legacyLocation(int i) {
        if (legacyLocs == null) {
            legacyLocs = new ResourceLocation[FRAMES];
            for (int f = 0; f < FRAMES; f++) {
                BufferedImage img = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_ARGB);
                for (int y = 0; y < SIZE; y++) {
                    for (int x = 0; x < SIZE; x++) {
                        img.setRGB(x, y, lerpedPixel(PIXELS[y].charAt(x), f / (float) (FRAMES - 1)));
                    }
                }
                legacyLocs[f] = new ResourceLocation("quadeto", framePath(f));
                DynamicTexture tex = new DynamicTexture(img);
                Minecraft.func_71410_x().func_110434_K().func_110579_a(legacyLocs[f], tex);
            }
        }
        return legacyLocs[Math.max(0, Math.min(FRAMES - 1, i))];
    }

    private static String framePath(int f) {
        return "modmenu/crystal_" + String.format("%02d", f) + ".png";
    }

    private static void buildFrames() {
        frameLocs = new Identifier[FRAMES];
        for (int f = 0; f < FRAMES; f++) {
            // Frame 0 is pure blue, frame 15 fully lit.
            float t = f / (float) (FRAMES - 1);
            NativeImage img = new NativeImage(SIZE, SIZE, false);
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    // The ARGB ints are converted to NativeImage's ABGR pixel format.
                    img.setPixelABGR(x, y, abgr(lerpedPixel(PIXELS[y].charAt(x), t)));
                }
            }
            // The loop variable is not effectively final, so the lambda captures this copy.
            final int fi = f;
            DynamicTexture tex = new DynamicTexture(() -> "quadeto-crystal-" + fi, img);
            Identifier loc = Identifier.fromNamespaceAndPath("quadeto", framePath(f));
            Minecraft.getInstance().getTextureManager().register(loc, tex);
            frameLocs[f] = loc;
        }
    }

    /** State-blended color at progress t in 0..1 for one pixel code, in the configured look. */
    private static int lerpedPixel(char ch, float t) {
        ModMenuConfig.CrystalStyle style = ModMenuConfig.getCrystalStyle();
        // FLAT paints highlights and dark edges with the body colour; NO_HALO leaves out the glow.
        if (style == ModMenuConfig.CrystalStyle.FLAT && (ch == 'H' || ch == 'D')) ch = 'X';
        if (style == ModMenuConfig.CrystalStyle.NO_HALO && ch == 'G') ch = '.';
        switch (ch) {
            case 'G':
                return lerpColor(B_GLOW, Y_GLOW, t);
            case 'X':
                return lerpColor(B_BODY, 0xFF000000 | ModMenuConfig.getBadgeColor(), t);
            case 'H':
                return lerpColor(B_LIGHT, Y_LIGHT, t);
            case 'D':
                return lerpColor(B_DARK, Y_DARK, t);
            default:
                // '.' and any other code become 0, a fully transparent pixel.
                return 0;
        }
    }

    private static int lerpColor(int a, int b, float t) {
        int aa = (a >> 24) & 0xFF, ar = (a >> 16) & 0xFF, ag = (a >> 8) & 0xFF, ab = a & 0xFF;
        int ba = (b >> 24) & 0xFF, br = (b >> 16) & 0xFF, bg = (b >> 8) & 0xFF, bb = b & 0xFF;
        // Alpha is interpolated too; both glow endpoints share alpha 0x77, so the halo stays
        // equally translucent.
        return (Math.round(aa + (ba - aa) * t) << 24)
                | (Math.round(ar + (br - ar) * t) << 16)
                | (Math.round(ag + (bg - ag) * t) << 8)
                | Math.round(ab + (bb - ab) * t);
    }

    /** ARGB int -> NativeImage's ABGR int (swaps red and blue). */
    private static int abgr(int rgba) {
        // e.g. 0xFF4FA8F5 -> 0xFFF5A84F.
        return ((rgba >> 24) & 0xFF) << 24
                | (rgba & 0xFF) << 16
                | ((rgba >> 8) & 0xFF) << 8
                | ((rgba >> 16) & 0xFF);
    }
}
