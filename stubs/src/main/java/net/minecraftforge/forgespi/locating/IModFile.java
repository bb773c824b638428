// Stand-in for Forge (not the real loader): a mod's folder or jar.
package net.minecraftforge.forgespi.locating;

import java.nio.file.Path;

public interface IModFile {

    /** The path of an entry inside the folder or jar (it may not exist). */
    Path findResource(String... path);
}
