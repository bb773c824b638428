// Stand-in for Forge (not the real loader): one loaded mod of the older API, its metadata and the
// jar or folder it came from.
package net.minecraftforge.fml.common;

import java.io.File;

public class ModContainer {

    private final ModMetadata metadata;
    private final File source;

    public ModContainer(ModMetadata metadata, File source) {
        this.metadata = metadata;
        this.source = source;
    }

    public String getModId() {
        return metadata.modId;
    }

    public String getName() {
        return metadata.name;
    }

    public String getVersion() {
        return metadata.version;
    }

    public ModMetadata getMetadata() {
        return metadata;
    }

    /** The mod's jar or folder; null for the host's own entries. */
    public File getSource() {
        return source;
    }

    @Override
    public String toString() {
        return "ModContainer[" + getModId() + "]";
    }
}
