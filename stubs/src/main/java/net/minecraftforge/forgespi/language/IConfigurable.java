// Stand-in for Forge (not the real loader): a part of a mods.toml file.
package net.minecraftforge.forgespi.language;

import java.util.Optional;

public interface IConfigurable {

    <T> Optional<T> getConfigElement(String... key);
}
