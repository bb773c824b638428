// Stand-in for Forge (not the real loader): one mod's entry in an mcmod.info file, with the fields
// the older mod list reads.
package net.minecraftforge.fml.common;

import java.util.ArrayList;
import java.util.List;

public class ModMetadata {
    public String modId;
    public String name;
    public String version;
    public String description;
    public String url;
    public String updateUrl;
    public String credits;
    /** Path of the logo image inside the mod's jar or folder. */
    public String logoFile;
    public List<String> authorList = new ArrayList<>();
}
