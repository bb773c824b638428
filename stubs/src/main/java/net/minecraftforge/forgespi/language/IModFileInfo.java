// Stand-in for Forge (not the real loader): a mod file's mods.toml as a whole.
package net.minecraftforge.forgespi.language;

import net.minecraftforge.forgespi.locating.IModFile;

public interface IModFileInfo {

    String getLicense();

    IModFile getFile();
}
