// Stand-in for Minecraft (not the real game): the client start. It loads the mods of a game
// directory, constructs the given @Mod class as the loader would (the modern form posts
// RegisterKeyMappingsEvent; the older form gets its pre-init and init handlers called), shows the
// title screen and plays an input script, one input a line (see README).
package net.minecraft.client.main;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiIngameMenu;
import net.minecraft.client.gui.GuiMainMenu;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.locale.Language;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.ModContainer;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.loading.FMLPaths;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public final class Main {

    /** LWJGL 2 key codes of A..Z. */
    private static final int[] LWJGL_LETTERS = {30, 48, 46, 32, 18, 33, 34, 35, 23, 36, 37, 38, 50, 49, 24, 25, 16,
            19, 31, 20, 22, 47, 17, 45, 21, 44};

    private final Minecraft mc;
    private int mouseX;
    private int mouseY;
    private boolean dragging;

    public Main(Minecraft mc) {
        this.mc = mc;
    }

    /**
     * This stub reads three positional arguments and replays an input script; the game's own
     * client entry point instead parses named launch options and runs the game loop.
     */
    public static void main(String[] args) throws Exception {
        if (args.length < 3) {
            System.err.println("usage: Main <@Mod class> <game directory> <script file | ->");
            System.exit(2);
        }
        Main client = new Main(start(args[0], Path.of(args[1])));
        try (BufferedReader in = args[2].equals("-")
                ? new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))
                : Files.newBufferedReader(Path.of(args[2]))) {
            String line;
            int number = 0;
            while ((line = in.readLine()) != null) {
                number++;
                if (line.isBlank() || line.trim().startsWith("#")) continue;
                try {
                    client.play(line.trim());
                } catch (Exception e) {
                    System.out.println("line " + number + " skipped (" + e.getMessage() + "): " + line);
                }
            }
        }
    }

    /** Loads the mods, constructs the @Mod class and shows the title screen. */
    public static Minecraft start(String modClassName, Path gameDir) throws Exception {
        Files.createDirectories(gameDir);
        FMLPaths.setGameDir(gameDir);
        Language.loadNamespace("minecraft");
        Class<?> modClass = Class.forName(modClassName);
        Mod mod = modClass.getAnnotation(Mod.class);
        if (mod == null) throw new IllegalArgumentException(modClassName + " has no @Mod");
        boolean legacy = !mod.modid().isEmpty();
        Minecraft mc = new Minecraft(gameDir, 854, 480, legacy);
        if (legacy) {
            List<ModContainer> mods = Loader.instance().getModList();
            mods.forEach(m -> Language.loadNamespace(m.getModId()));
            System.out.println("loaded " + mods.size() + " mods (older API), constructing " + mod.modid());
            Object instance = modClass.getDeclaredConstructor().newInstance();
            callHandlers(instance, new FMLPreInitializationEvent());
            callHandlers(instance, new FMLInitializationEvent());
            printKeys(ClientRegistry.getKeyBindings());
            mc.func_147108_a(null);
        } else {
            System.out.println("loaded " + ModList.get().getMods().size() + " mods, constructing " + mod.value());
            modClass.getDeclaredConstructor().newInstance();
            RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent();
            RegisterKeyMappingsEvent.BUS.post(keys);
            printKeys(keys.getKeys());
            mc.setScreen(null);
        }
        return mc;
    }

    private static void callHandlers(Object mod, Object event) throws Exception {
        for (Method m : mod.getClass().getMethods()) {
            if (m.isAnnotationPresent(Mod.EventHandler.class) && m.getParameterCount() == 1
                    && m.getParameterTypes()[0].isInstance(event)) {
                m.invoke(mod, event);
            }
        }
    }

    private static void printKeys(List<KeyMapping> keys) {
        for (KeyMapping key : keys) {
            int code = key.getDefaultKey();
            System.out.println("registered key: " + key.getName() + " \"" + Language.translate(key.getName())
                    + "\" default " + (code >= InputConstants.KEY_A && code <= InputConstants.KEY_Z ? "" + (char) code : code)
                    + ", category " + key.getCategory());
        }
    }

    /** Plays one script line. */
    public void play(String line) throws Exception {
        String[] w = line.split("\\s+");
        switch (w[0]) {
            case "mods" -> pressModsButton();
            case "world" -> {
                mc.setInWorld(w[1].equals("on"));
                // Older API: the title screen closes into the world, where Escape opens the pause menu.
                if (!mc.isInWorld() && currentScreen() == null || mc.isInWorld() && currentScreen() instanceof GuiMainMenu) showNone();
            }
            case "move" -> moveTo(num(w[1]), num(w[2]));
            case "click" -> {
                int button = w.length > 3 ? num(w[3]) : 0;
                mouse(num(w[1]), num(w[2]), button, true, 0);
                mouse(num(w[1]), num(w[2]), button, false, 0);
            }
            case "drag" -> {
                if (!dragging) mouse(mouseX, mouseY, 0, true, 0);
                dragging = true;
                moveTo(num(w[1]), num(w[2]));
            }
            case "release" -> {
                dragging = false;
                mouse(num(w[1]), num(w[2]), 0, false, 0);
            }
            case "scroll" -> scroll(num(w[1]), num(w[2]), Double.parseDouble(w[3]));
            case "type" -> line.substring(line.indexOf(' ') + 1).chars().forEach(c -> key(c, c));
            case "key" -> key(keyName(w[1]), w[1].length() == 1 ? Character.toLowerCase(w[1].charAt(0)) : 0);
            case "tick" -> {
                for (int i = w.length > 1 ? num(w[1]) : 1; i > 0; i--) {
                    mc.tick();
                    mc.render(mouseX, mouseY);
                }
            }
            case "resize" -> mc.resize(num(w[1]), num(w[2]));
            case "text" -> printText();
            case "shot" -> mc.getWindow().save(new File(w[1]));
            default -> throw new IllegalArgumentException("unknown input");
        }
        mc.render(mouseX, mouseY);
    }

    private static int num(String s) {
        return Integer.parseInt(s);
    }

    private Object currentScreen() {
        return mc.legacy ? mc.field_71462_r : mc.screen;
    }

    private void showNone() {
        if (mc.legacy) mc.func_147108_a(null);
        else mc.setScreen(null);
    }

    private void pressModsButton() throws Exception {
        String label = Language.translate("fml.menu.mods");
        if (mc.legacy && mc.field_71462_r instanceof GuiMainMenu menu) {
            for (GuiButton b : buttons(menu)) {
                if (label.equals(b.field_146126_j)) {
                    mouse(b.field_146128_h + b.field_146120_f / 2, b.field_146129_i + b.field_146121_g / 2, 0, true, 0);
                    mouse(b.field_146128_h + b.field_146120_f / 2, b.field_146129_i + b.field_146121_g / 2, 0, false, 0);
                    return;
                }
            }
        } else if (mc.screen instanceof TitleScreen title) {
            for (Object child : title.children()) {
                if (child instanceof Button b && label.equals(b.getMessage().getString())) {
                    mouse(b.getX() + b.getWidth() / 2, b.getY() + b.getHeight() / 2, 0, true, 0);
                    mouse(b.getX() + b.getWidth() / 2, b.getY() + b.getHeight() / 2, 0, false, 0);
                    return;
                }
            }
        }
        throw new IllegalStateException("not on the title screen");
    }

    @SuppressWarnings("unchecked")
    private static List<GuiButton> buttons(GuiScreen screen) throws Exception {
        Field f = GuiScreen.class.getDeclaredField("field_146292_n");
        f.setAccessible(true);
        return (List<GuiButton>) f.get(screen);
    }

    private void moveTo(int x, int y) throws Exception {
        mouseX = x;
        mouseY = y;
        if (mc.legacy) {
            mouse(x, y, -1, false, 0);
        } else if (dragging && mc.screen != null) {
            mc.screen.mouseDragged(new MouseButtonEvent(x, y, 0), 0, 0);
        }
    }

    /** A mouse event at (x, y): a press/release of a button, or a move (button -1) with a wheel delta. */
    private void mouse(int x, int y, int button, boolean pressed, int wheel) throws Exception {
        int dx = x - mouseX, dy = y - mouseY;
        mouseX = x;
        mouseY = y;
        if (mc.legacy) {
            if (mc.field_71462_r == null) return;
            Mouse.setEvent(x * mc.field_71443_c / mc.getWindow().getGuiScaledWidth(),
                    mc.field_71440_d - 1 - y * mc.field_71440_d / mc.getWindow().getGuiScaledHeight(), button, pressed, wheel);
            mc.field_71462_r.func_146274_d();
        } else if (mc.screen != null && button >= 0) {
            MouseButtonEvent event = new MouseButtonEvent(x, y, button);
            if (pressed) mc.screen.mouseClicked(event, false);
            else mc.screen.mouseReleased(event);
        } else if (mc.screen != null && dragging) {
            mc.screen.mouseDragged(new MouseButtonEvent(x, y, 0), dx, dy);
        }
    }

    private void scroll(int x, int y, double amount) throws Exception {
        if (mc.legacy) {
            mouse(x, y, -1, false, (int) Math.round(amount * 120));
        } else {
            mouseX = x;
            mouseY = y;
            if (mc.screen != null) mc.screen.mouseScrolled(x, y, 0, amount);
        }
    }

    /** GLFW key code for ESCAPE, BACKSPACE, ENTER, TAB or a letter/digit. */
    private static int keyName(String name) {
        return switch (name.toUpperCase()) {
            case "ESCAPE", "ESC" -> InputConstants.KEY_ESCAPE;
            case "BACKSPACE" -> InputConstants.KEY_BACKSPACE;
            case "ENTER", "RETURN" -> InputConstants.KEY_ENTER;
            case "TAB" -> InputConstants.KEY_TAB;
            default -> {
                if (name.length() != 1) throw new IllegalArgumentException("unknown key " + name);
                yield Character.toUpperCase(name.charAt(0));
            }
        };
    }

    /** One key press (GLFW code) with the character it types (0 for none). */
    private void key(int glfw, int character) {
        try {
            if (mc.legacy) {
                if (mc.field_71462_r == null) {
                    if (glfw == InputConstants.KEY_ESCAPE && mc.isInWorld()) mc.func_147108_a(new GuiIngameMenu());
                    return;
                }
                Keyboard.setEvent((char) character, lwjglKey(glfw), true);
                mc.field_71462_r.func_146282_l();
            } else if (mc.screen != null) {
                if (glfw != ' ') mc.screen.keyPressed(new KeyEvent(glfw >= 'a' && glfw <= 'z' ? glfw - 32 : glfw, 0, 0));
                if (character != 0 && mc.screen != null) mc.screen.charTyped(new CharacterEvent(character, 0));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static int lwjglKey(int glfw) {
        return switch (glfw) {
            case InputConstants.KEY_ESCAPE -> Keyboard.KEY_ESCAPE;
            case InputConstants.KEY_BACKSPACE -> Keyboard.KEY_BACK;
            case InputConstants.KEY_ENTER -> Keyboard.KEY_RETURN;
            case InputConstants.KEY_TAB -> Keyboard.KEY_TAB;
            case ' ' -> 57;
            default -> {
                int c = Character.toUpperCase(glfw);
                if (c >= 'A' && c <= 'Z') yield LWJGL_LETTERS[c - 'A'];
                if (c >= '1' && c <= '9') yield c - '1' + 2;
                yield c == '0' ? 11 : 0;
            }
        };
    }

    private void printText() {
        mc.render(mouseX, mouseY);
        Object screen = currentScreen();
        System.out.println("screen " + (screen == null ? "none" : screen.getClass().getName())
                + (mc.isPaused() ? " (game paused)" : ""));
        for (Window.DrawnText t : mc.getWindow().drawnTexts()) {
            System.out.println("  " + t.x() + " " + t.y() + " " + t.text());
        }
    }
}
