/*
 * Checks ModMenuConfig's static state and its file without a client: loading, clamping, version
 * migration, opacity steps, panel alpha and hex parsing. The game directory is pointed at a
 * temporary folder once, and each load starts from the defaults with the private loaded flag
 * cleared, so each call reads the file again. The last test loads the class in a loader that
 * cannot see FMLPaths, to show where the file lies then.
 */
package com.quadeto;

import static com.quadeto.client.ModMenuConfig.*;
import static org.junit.jupiter.api.Assertions.*;

import com.quadeto.client.ModMenuConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.fml.loading.FMLPaths;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** ModMenuConfig's original rules: loading config/quadeto.json, opacity steps, panel alpha, hex. */
class ModMenuConfigTest {

    @TempDir
    static Path dir;
    static Path file;

    @BeforeAll
    static void gameDir() {
        // Points FMLPaths at the temporary folder, so that config/quadeto.json resolves inside it.
        FMLPaths.setGameDir(dir);
        file = dir.resolve("config/quadeto.json");
    }

    /** Starts from the defaults, writes the file and loads it as a new session would. */
    static void load(String json) throws Exception {
        // Resetting first stops values from an earlier load or test from showing through keys that
        // this JSON leaves out.
        ModMenuConfig.reset();
        Files.writeString(file, json);
        // load() reads the file again only once the private flag is false, so it is cleared by
        // reflection.
        Field loaded = ModMenuConfig.class.getDeclaredField("loaded");
        loaded.setAccessible(true);
        loaded.set(null, false);
        ModMenuConfig.load();
    }

    @Test
    void unversionedFileResetsTheOpacityAndIsRewritten() throws Exception {
        // The file has no configVersion, so the accent is kept but the opacity goes back to its
        // default, and the file is rewritten with the version.
        load("{\"accentColor\": \"#112233\", \"menuOpacity\": 0}");
        assertEquals(0x112233, getAccent());
        assertEquals(DEFAULT_OPACITY_INDEX, getOpacityIndex());
        assertTrue(Files.readString(file).contains("\"configVersion\": 1"));
    }

    @Test
    void loadClampsKeepsValuesReadBeforeAWrongTypeAndKeepsDefaultsForEmptyOrBadInput() throws Exception {
        // Out-of-range indices clamp: 9 becomes 4, the 0% step, and -3 becomes 0.
        load("{\"configVersion\": 1, \"menuOpacity\": 9}");
        assertEquals(4, getOpacityIndex());
        assertEquals(0, getOpacityPercent());
        load("{\"configVersion\": 1, \"menuOpacity\": -3}");
        assertEquals(0, getOpacityIndex());
        // Keys are read in order until the wrong type. The accent and background read before it
        // are kept, the opacity stays at the default 25%, the opacityPercent after it is ignored,
        // and the file is not rewritten.
        String wrong = "{\"configVersion\": 1, \"accentColor\": \"#112233\", \"transparentBackground\": false, "
                + "\"menuOpacity\": \"x\", \"opacityPercent\": 100}";
        load(wrong);
        assertEquals(0x112233, getAccent());
        assertFalse(isTransparent());
        assertEquals(25, getOpacityPercent());
        assertEquals(wrong, Files.readString(file)); // not rewritten
        // An empty file leaves every default in place and is left empty.
        load("");
        assertEquals(DEFAULT_ACCENT, getAccent());
        assertTrue(isTransparent());
        assertEquals("", Files.readString(file));
        // A short hex keeps the default accent, yet the key after it is still read.
        load("{\"configVersion\": 1, \"accentColor\": \"#12\", \"transparentBackground\": false}");
        assertEquals(DEFAULT_ACCENT, getAccent());
        assertFalse(isTransparent());
    }

    @Test
    void opacityStepsWrapAndSetThePanelAlpha() throws Exception {
        load("{\"configVersion\": 1, \"menuOpacity\": 0}");
        // Steps run 100, 75, 50, 25, 0 and then wrap. Alpha is the percent of 255 with the
        // fraction dropped: 75% gives 191.25, so 191.
        int[] pct = {100, 75, 50, 25, 0, 100}, alpha = {255, 191, 127, 63, 0, 255};
        for (int i = 0; i < pct.length; i++) {
            assertEquals(pct[i], getOpacityPercent());
            assertEquals(alpha[i], getPanelAlpha());
            cycleOpacity();
        }
        setOpacityIndex(3);
        // At 25% the alpha byte is replaced by 63 (0x3F), whatever alpha the colour had:
        // 0xAB101018 becomes 0x3F101018.
        assertEquals(0x3F101018, panel(0xAB101018));
        // Index 7 clamps to 4, and the clamped value is saved to the file.
        setOpacityIndex(7);
        assertEquals(0, getOpacityPercent());
        assertTrue(Files.readString(file).contains("\"menuOpacity\": 4"));
    }

    @Test
    void hexParsesSixDigitsWithAnOptionalHashElseTheFallback() {
        // Spaces around the value and lower-case digits are accepted.
        assertEquals(0x7AA2F7, parseHex(" #7aa2f7 ", -1));
        assertEquals(0x7AA2F7, parseHex("7AA2F7", -1));
        // Null, empty, three digits, seven digits and non-hex letters all give the fallback.
        for (String s : new String[]{null, "", "#7AA", "#7AA2F7F", "#GGGGGG"}) assertEquals(-1, parseHex(s, -1), s);
        assertEquals("#0000FF", toHex(0xFF));
        // The alpha byte is dropped, and six upper-case digits are always written.
        assertEquals("#123456", toHex(0xFF123456));
    }

    @Test
    void withoutTheLoaderPathsClassTheFileIsUnderTheWorkingDirectory() throws Exception {
        URL classes = ModMenuConfig.class.getProtectionDomain().getCodeSource().getLocation();
        // Child-first for com.quadeto classes, so ModMenuConfig is defined again here, and
        // FMLPaths is refused, so this copy cannot resolve it.
        ClassLoader noFmlPaths = new URLClassLoader(new URL[]{classes}, getClass().getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (name.equals(FMLPaths.class.getName())) throw new ClassNotFoundException(name);
                if (!name.startsWith("com.quadeto.")) return super.loadClass(name, resolve);
                synchronized (getClassLoadingLock(name)) {
                    Class<?> c = findLoadedClass(name);
                    return c != null ? c : findClass(name);
                }
            }
        };
        Method configFile = noFmlPaths.loadClass(ModMenuConfig.class.getName()).getDeclaredMethod("configFile");
        configFile.setAccessible(true);
        // Without FMLPaths the path is relative to the working directory.
        assertEquals(Path.of("config", "quadeto.json"), configFile.invoke(null));
    }
}
