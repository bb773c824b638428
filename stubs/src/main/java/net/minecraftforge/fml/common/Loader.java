// Stand-in for Forge (not the real loader): the older API's mod list. Built once, on the first
// instance() call: the host's own `minecraft` and `forge` entries, then every mod of each
// `mcmod.info` found at the roots that ModSources lists (where mods.toml files are found), in that
// order. A root without mcmod.info adds nothing; a mod id already listed is skipped.
package net.minecraftforge.fml.common;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import net.minecraftforge.fml.loading.ModSources;

public final class Loader {

    private static final String INFO = "mcmod.info";
    private static Loader instance;

    private final List<ModContainer> mods;

    private Loader() {
        List<ModContainer> list = new ArrayList<>();
        list.add(host("minecraft", "Minecraft", "1.12.2", null));
        list.add(host("forge", "Forge Mod Loader", "14.23.5.2860",
                "The mod loader."));
        Set<String> ids = new HashSet<>();
        for (ModContainer m : list) ids.add(m.getModId());
        for (Path root : ModSources.list()) {
            for (ModMetadata md : readInfo(root)) {
                if (ids.add(md.modId)) list.add(new ModContainer(md, root.toFile()));
            }
        }
        this.mods = Collections.unmodifiableList(list);
    }

    public static Loader instance() {
        if (instance == null) instance = new Loader();
        return instance;
    }

    /** Host: forgets the list, so the next instance() builds it again (e.g. for another game dir). */
    public static void reset() {
        instance = null;
    }

    public List<ModContainer> getModList() {
        return mods;
    }

    private static ModContainer host(String id, String name, String version, String description) {
        ModMetadata md = new ModMetadata();
        md.modId = id;
        md.name = name;
        md.version = version;
        md.description = description;
        return new ModContainer(md, null);
    }

    /** The mods of the root's mcmod.info (a folder or a jar); none when it has none or it is unreadable. */
    static List<ModMetadata> readInfo(Path root) {
        try {
            if (Files.isDirectory(root)) {
                Path info = root.resolve(INFO);
                if (!Files.isRegularFile(info)) return List.of();
                try (InputStream in = Files.newInputStream(info)) {
                    return parse(in);
                }
            }
            try (JarFile jar = new JarFile(root.toFile())) {
                ZipEntry entry = jar.getEntry(INFO);
                if (entry == null) return List.of();
                try (InputStream in = jar.getInputStream(entry)) {
                    return parse(in);
                }
            }
        } catch (IOException | RuntimeException e) {
            System.err.println("Could not read " + INFO + " of " + root + ": " + e);
            return List.of();
        }
    }

    /** A JSON array of mod objects, or an object holding one under "modList". */
    static List<ModMetadata> parse(InputStream in) throws IOException {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonElement root = JsonParser.parseReader(reader);
            JsonArray entries = root.isJsonArray() ? root.getAsJsonArray()
                    : root.isJsonObject() && root.getAsJsonObject().has("modList")
                            ? root.getAsJsonObject().getAsJsonArray("modList") : new JsonArray();
            List<ModMetadata> out = new ArrayList<>();
            for (JsonElement e : entries) {
                if (!e.isJsonObject()) continue;
                JsonObject o = e.getAsJsonObject();
                ModMetadata md = new ModMetadata();
                md.modId = string(o, "modid");
                if (md.modId == null || md.modId.isEmpty()) continue;
                md.name = string(o, "name");
                md.version = string(o, "version");
                md.description = string(o, "description");
                md.url = string(o, "url");
                md.updateUrl = string(o, "updateUrl");
                md.credits = string(o, "credits");
                md.logoFile = string(o, "logoFile");
                JsonElement authors = o.has("authorList") ? o.get("authorList") : o.get("authors");
                if (authors != null && authors.isJsonArray()) {
                    for (JsonElement a : authors.getAsJsonArray()) {
                        if (a.isJsonPrimitive()) md.authorList.add(a.getAsString());
                    }
                } else if (authors != null && authors.isJsonPrimitive()) {
                    md.authorList.add(authors.getAsString());
                }
                out.add(md);
            }
            return out;
        }
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }
}
