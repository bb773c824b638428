// Stand-in for Forge (not the real loader): one mod's metadata, from its [[mods]] entry in mods.toml.
package net.minecraftforge.forgespi.language;

import java.net.URL;
import java.util.Map;
import java.util.Optional;

import org.apache.maven.artifact.versioning.ArtifactVersion;

public interface IModInfo {

    String getModId();

    String getDisplayName();

    String getDescription();

    ArtifactVersion getVersion();

    IConfigurable getConfig();

    /** The [modproperties.&lt;modId&gt;] table. */
    Map<String, Object> getModProperties();

    IModFileInfo getOwningFile();

    /** displayURL. */
    Optional<URL> getModURL();

    /** updateJSONURL. */
    Optional<URL> getUpdateURL();

    Optional<String> getLogoFile();
}
