// Stand-in for Forge (not the real loader): the loaded mods. Built once from the host's own
// `minecraft` and `forge` entries, then the META-INF/mods.toml of each mod source (see
// ModSources), parsed with night-config's TOML parser as Forge reads it. Each mod's
// assets/<modId>/lang/en_us.json is added to the translations.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.locale.Language;
import net.minecraftforge.fml.loading.ModSources;
import net.minecraftforge.forgespi.language.IConfigurable;
import net.minecraftforge.forgespi.language.IModFileInfo;
import net.minecraftforge.forgespi.language.IModInfo;
import net.minecraftforge.forgespi.locating.IModFile;

import org.apache.maven.artifact.versioning.ArtifactVersion;
import org.apache.maven.artifact.versioning.DefaultArtifactVersion;

/**
 * Builds the list lazily on the first get(): the two host entries first, then each source in
 * ModSources order, so getMods() keeps that order, and a source whose jar or TOML cannot be read
 * is only reported to standard error and left out.
 */
public final class ModList {

    /**
     * The host entries are fixed text here rather than read from the running game and loader.
     */
    private static final String HOST_MODS = """
            license = "All Rights Reserved"
            [[mods]]
            modId = "minecraft"
            version = "1.21.10"
            displayName = "Minecraft"
            description = "The game the mods run in."
            authors = "Mojang Studios"
            [[mods]]
            modId = "forge"
            version = "60.0.0"
            displayName = "Forge"
            description = "The mod loader."
            authors = "Forge Development LLC"
            displayURL = "https://files.minecraftforge.net/"
            """;

    private static ModList instance;

    private final List<IModInfo> mods = new ArrayList<>();

    private ModList() {
        load(null, HOST_MODS);
        for (Path root : ModSources.list()) {
            try {
                ModFile file = new ModFile(Files.isDirectory(root) ? root
                        : FileSystems.newFileSystem(root).getPath("/"), null);
                Path toml = file.findResource("META-INF", "mods.toml");
                if (Files.exists(toml)) load(file.root, Files.readString(toml));
            } catch (Exception e) {
                System.err.println("Could not read mod " + root + ": " + e);
            }
        }
    }

    public static synchronized ModList get() {
        if (instance == null) instance = new ModList();
        return instance;
    }

    public List<IModInfo> getMods() {
        return mods;
    }

    private void load(Path root, String toml) {
        Config config = new TomlParser().parse(toml);
        ModFile file = new ModFile(root, config);
        List<Config> entries = config.getOrElse("mods", List.of());
        for (Config entry : entries) {
            ModInfo info = new ModInfo(file, entry);
            mods.add(info);
            Language.loadNamespace(info.getModId());
            Path lang = file.findResource("assets", info.getModId(), "lang", "en_us.json");
            if (root != null && Files.exists(lang)) {
                try (InputStream in = Files.newInputStream(lang)) {
                    Language.load(in);
                } catch (Exception e) {
                    System.err.println("Could not read " + lang + ": " + e);
                }
            }
        }
    }

    /** A mod folder or jar (root null for the host's own entries) and its parsed mods.toml. */
    private static final class ModFile implements IModFileInfo, IModFile {

        final Path root;
        final Config config;

        ModFile(Path root, Config config) {
            this.root = root;
            this.config = config;
        }

        @Override
        public String getLicense() {
            return config.get("license");
        }

        @Override
        public IModFile getFile() {
            return this;
        }

        @Override
        public Path findResource(String... path) {
            // Host entries have no root, so their resource lookups give a placeholder path under
            // /nonexistent rather than a file of the game or loader.
            if (root == null) return Path.of("/nonexistent", path);
            Path p = root;
            for (String part : path) {
                for (String piece : part.split("/")) p = p.resolve(piece);
            }
            return p;
        }
    }

    /** One [[mods]] entry. */
    private static final class ModInfo implements IModInfo, IConfigurable {

        private final ModFile file;
        private final Config entry;

        ModInfo(ModFile file, Config entry) {
            this.file = file;
            this.entry = entry;
        }

        @Override
        public String getModId() {
            return entry.get("modId");
        }

        @Override
        public String getDisplayName() {
            return entry.getOrElse("displayName", getModId());
        }

        @Override
        public String getDescription() {
            return entry.getOrElse("description", "MISSING DESCRIPTION");
        }

        @Override
        public ArtifactVersion getVersion() {
            return new DefaultArtifactVersion(entry.getOrElse("version", "1"));
        }

        @Override
        public IConfigurable getConfig() {
            return this;
        }

        @Override
        public <T> Optional<T> getConfigElement(String... key) {
            return entry.getOptional(Arrays.asList(key));
        }

        @Override
        public Map<String, Object> getModProperties() {
            Config props = file.config.get(List.of("modproperties", getModId()));
            return props == null ? Map.of() : props.valueMap();
        }

        @Override
        public IModFileInfo getOwningFile() {
            return file;
        }

        @Override
        public Optional<URL> getModURL() {
            return url("displayURL");
        }

        @Override
        public Optional<URL> getUpdateURL() {
            return url("updateJSONURL");
        }

        private Optional<URL> url(String key) {
            try {
                String value = entry.get(key);
                return value == null ? Optional.empty() : Optional.of(new URL(value));
            } catch (Exception e) {
                return Optional.empty();
            }
        }

        @Override
        public Optional<String> getLogoFile() {
            return entry.getOptional("logoFile");
        }
    }
}
