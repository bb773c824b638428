// Stand-in for Minecraft (not the real game): the en_us translations, read from each namespace's
// assets/<namespace>/lang/en_us.json on the classpath or in a mod's own file.
package net.minecraft.locale;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public final class Language {

    private static final Map<String, String> TRANSLATIONS = new HashMap<>();

    private Language() {
    }

    /** Loads assets/&lt;namespace&gt;/lang/en_us.json from every classpath root that has it. */
    public static void loadNamespace(String namespace) {
        try {
            Enumeration<URL> urls = Language.class.getClassLoader()
                    .getResources("assets/" + namespace + "/lang/en_us.json");
            while (urls.hasMoreElements()) {
                try (InputStream in = urls.nextElement().openStream()) {
                    load(in);
                }
            }
        } catch (IOException e) {
            System.err.println("Could not read translations for " + namespace + ": " + e);
        }
    }

    /** Adds the entries of one en_us.json file. */
    public static void load(InputStream in) throws IOException {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            root.entrySet().forEach(e -> TRANSLATIONS.put(e.getKey(), e.getValue().getAsString()));
        }
    }

    /** The translation with %s / %d arguments filled in, or the key itself when unknown. */
    public static String translate(String key, Object... args) {
        String pattern = TRANSLATIONS.get(key);
        if (pattern == null) return key;
        try {
            return args.length == 0 ? pattern : String.format(pattern, args);
        } catch (Exception e) {
            return pattern;
        }
    }
}
