package com.quadeto;

import com.mojang.blaze3d.platform.Window;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

/**
 * A game directory with two mods beside the project's own (a folder mod "alpha" with a logo, long
 * description, authors, credits, license and links, and a jar mod "beta" with neither), and a
 * stand-in client started on it and driven by script lines, as the README's start command does.
 */
public final class Fixture {

    public final Path gameDir;
    public final Minecraft mc;
    private final Main client;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    private Fixture(Path gameDir, String modClass) throws Exception {
        this.gameDir = gameDir;
        this.mc = Main.start(modClass, gameDir);
        this.client = new Main(mc);
    }

    /** Writes the mods (once) and starts the client with the given @Mod class. */
    public static Fixture start(Path gameDir, Class<?> modClass) throws Exception {
        Path mods = gameDir.resolve("mods");
        if (!Files.isDirectory(mods)) writeMods(mods);
        return new Fixture(gameDir, modClass.getName());
    }

    /** Plays script lines; returns what they printed (opened URIs, ...). */
    public String play(String... lines) throws Exception {
        PrintStream old = System.out;
        out.reset();
        System.setOut(new PrintStream(out, true));
        try {
            for (String line : lines) client.play(line);
        } finally {
            System.setOut(old);
        }
        return out.toString();
    }

    /** Renders a frame and returns the strings drawn. */
    public List<String> texts() throws Exception {
        play("tick 0");
        return mc.getWindow().drawnTexts().stream().map(Window.DrawnText::text).toList();
    }

    /** The drawn string that starts with the prefix, or null. */
    public Window.DrawnText find(String prefix) throws Exception {
        play("tick 0");
        return mc.getWindow().drawnTexts().stream().filter(t -> t.text().startsWith(prefix)).findFirst().orElse(null);
    }

    /** Clicks the centre of the drawn label; returns what the click printed. */
    public String clickLabel(String label) throws Exception {
        Window.DrawnText t = find(label);
        if (t == null) throw new AssertionError("no label " + label + " in " + texts());
        return play("click " + (t.x() + Window.textWidth(t.text()) / 2) + " " + (t.y() + 4));
    }

    public Object screen() {
        return mc.legacy ? mc.field_71462_r : mc.screen;
    }

    public String config() throws IOException {
        return Files.readString(gameDir.resolve("config/quadeto.json"));
    }

    private static void writeMods(Path mods) throws IOException {
        Path alpha = Files.createDirectories(mods.resolve("alpha/META-INF"));
        String description = "Alpha adds many things. ".repeat(100);
        Files.writeString(alpha.resolve("mods.toml"), """
                license = "MIT"
                [[mods]]
                modId = "alpha"
                version = "2.0.1"
                displayName = "Alpha Tools"
                authors = ["Ann", "Bob"]
                credits = "Thanks to Cy"
                logoFile = "/logo.png"
                displayURL = "https://alpha.example/home"
                description = '''%s'''
                [modproperties.alpha]
                issueTrackerURL = "https://alpha.example/issues"
                """.formatted(description));
        Files.writeString(mods.resolve("alpha/mcmod.info"), """
                [{"modid": "alpha", "name": "Alpha Tools", "version": "2.0.1", "authorList": ["Ann", "Bob"],
                  "description": "%s", "credits": "Thanks to Cy", "logoFile": "/logo.png",
                  "url": "https://alpha.example/home", "updateUrl": "https://alpha.example/issues"}]
                """.formatted(description));
        BufferedImage logo = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        for (int i = 0; i < 256; i++) logo.setRGB(i % 16, i / 16, 0xFFFF0000);
        ImageIO.write(logo, "png", mods.resolve("alpha/logo.png").toFile());
        try (OutputStream file = Files.newOutputStream(mods.resolve("beta.jar"));
             JarOutputStream jar = new JarOutputStream(file)) {
            jar.putNextEntry(new ZipEntry("META-INF/mods.toml"));
            jar.write("[[mods]]\nmodId = \"beta\"\nversion = \"0.3\"\ndisplayName = \"Beta\"\n".getBytes());
            jar.putNextEntry(new ZipEntry("mcmod.info"));
            jar.write("{\"modList\": [{\"modid\": \"beta\", \"name\": \"Beta\", \"version\": \"0.3\"}]}".getBytes());
        }
    }
}
