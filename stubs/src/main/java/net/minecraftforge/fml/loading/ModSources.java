// Stand-in for Forge (not the real loader): where mods are found. Every classpath root that holds
// META-INF/mods.toml (as a folder or a jar), then each folder or jar in <gameDir>/mods, in name order.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.stream.Stream;

public final class ModSources {

    private ModSources() {
    }

    /** The mod roots: folders and jar files. */
    public static List<Path> list() {
        List<Path> roots = new ArrayList<>();
        try {
            Enumeration<URL> urls = ModSources.class.getClassLoader().getResources("META-INF/mods.toml");
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                Path root = "jar".equals(url.getProtocol())
                        ? Path.of(((JarURLConnection) url.openConnection()).getJarFileURL().toURI())
                        : Path.of(url.toURI()).getParent().getParent();
                if (!roots.contains(root)) roots.add(root);
            }
        } catch (Exception e) {
            System.err.println("Could not scan the classpath for mods: " + e);
        }
        Path mods = FMLPaths.MODSDIR.get();
        if (Files.isDirectory(mods)) {
            try (Stream<Path> entries = Files.list(mods)) {
                entries.filter(p -> Files.isDirectory(p) || p.getFileName().toString().endsWith(".jar"))
                        .sorted().forEach(roots::add);
            } catch (IOException e) {
                System.err.println("Could not list " + mods + ": " + e);
            }
        }
        return roots;
    }
}
