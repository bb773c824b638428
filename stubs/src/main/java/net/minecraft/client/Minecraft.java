// Stand-in for Minecraft (not the real game): the client, for both client APIs the project is
// written against. It holds the window, font, texture manager, the world flag and the open screen,
// opens screens through the loader's screen event, ticks and renders frames. The stand-in client
// (net.minecraft.client.main.Main) plays one API at a time, chosen by the form of the mod's @Mod.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.nio.file.Path;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.GuiMainMenu;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.EntityRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {

    private static Minecraft instance;

    /** Whether the older client API is played (GuiScreen screens) instead of the modern one. */
    public final boolean legacy;
    public final Path gameDirectory;

    private final Window window;
    private final TextureManager textureManager = new TextureManager();

    // ---- modern client API ----
    public final Font font = new Font();
    public ClientLevel level;
    public Screen screen;

    // ---- older client API ----
    public final FontRenderer field_71466_p = new FontRenderer();
    public final EntityRenderer field_71460_t = new EntityRenderer();
    public WorldClient field_71441_e;
    public GuiScreen field_71462_r;
    /** Display width and height in pixels. */
    public int field_71443_c;
    public int field_71440_d;

    private boolean paused;
    private long gameTicks;

    public Minecraft(Path gameDirectory, int width, int height, boolean legacy) {
        this.gameDirectory = gameDirectory;
        this.legacy = legacy;
        this.window = new Window(width, height);
        this.field_71443_c = width;
        this.field_71440_d = height;
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /** Older API: getMinecraft. */
    public static Minecraft func_71410_x() {
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    /** Older API: getTextureManager. */
    public TextureManager func_110434_K() {
        return textureManager;
    }

    /** Modern API: opens a screen; the loader's ScreenEvent.Opening may replace it. */
    public void setScreen(Screen next) {
        if (next == null && level == null) next = new TitleScreen();
        if (next != null) {
            ScreenEvent.Opening event = new ScreenEvent.Opening(this.screen, next);
            ScreenEvent.Opening.BUS.post(event);
            next = event.getNewScreen();
        }
        if (this.screen != null) this.screen.removed();
        this.screen = next;
        if (next != null) next.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        updatePaused();
    }

    /** Older API: displayGuiScreen; the GuiOpenEvent's gui is the screen shown. */
    public void func_147108_a(GuiScreen next) {
        if (next == null && field_71441_e == null) next = new GuiMainMenu();
        GuiOpenEvent event = new GuiOpenEvent(next);
        MinecraftForge.EVENT_BUS.post(event);
        next = event.gui;
        if (this.field_71462_r != null) this.field_71462_r.func_146281_b();
        this.field_71462_r = next;
        if (next != null) next.func_146280_a(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        updatePaused();
    }

    /** Host: enters or leaves a world. */
    public void setInWorld(boolean inWorld) {
        this.level = inWorld ? new ClientLevel() : null;
        this.field_71441_e = inWorld ? new WorldClient() : null;
        updatePaused();
    }

    public boolean isInWorld() {
        return legacy ? field_71441_e != null : level != null;
    }

    /** Whether the game is paused: a pausing screen is open in a world. */
    public boolean isPaused() {
        return paused;
    }

    /** Game ticks that ran while not paused. */
    public long getGameTicks() {
        return gameTicks;
    }

    private void updatePaused() {
        boolean pauses = legacy
                ? field_71462_r != null && field_71462_r.func_73868_f()
                : screen != null && screen.isPauseScreen();
        paused = isInWorld() && pauses;
    }

    /** Host: one client tick. */
    public void tick() {
        updatePaused();
        if (!paused && isInWorld()) gameTicks++;
        if (legacy) {
            if (field_71462_r != null) field_71462_r.func_73876_c();
        } else if (screen != null) {
            screen.tick();
        }
    }

    /** Host: resizes the window and lays the open screen out again. */
    public void resize(int width, int height) {
        window.resize(width, height);
        field_71443_c = width;
        field_71440_d = height;
        if (legacy) {
            if (field_71462_r != null) field_71462_r.func_175273_b(this, width, height);
        } else if (screen != null) {
            screen.resize(width, height);
        }
    }

    /** Host: renders one frame with the mouse at (mouseX, mouseY). */
    public void render(int mouseX, int mouseY) {
        window.beginFrame();
        if (isInWorld()) {
            // The world behind the screen: a plain sky and ground.
            window.fillGradient(0, 0, window.getWidth(), window.getHeight(), 0xFF78A7FF, 0xFF5B8C3A);
        }
        if (legacy) {
            if (field_71462_r != null) field_71462_r.func_73863_a(mouseX, mouseY, 0f);
        } else if (screen != null) {
            screen.renderWithTooltip(new GuiGraphics(this), mouseX, mouseY, 0f);
        }
    }
}
