// Stand-in for Minecraft (not the real game): the registry of textures by location, with the older
// client API's bound texture. A location with nothing registered draws as a blank placeholder.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.util.ResourceLocation;

public class TextureManager {

    private final Map<String, AbstractTexture> textures = new HashMap<>();
    private String bound;

    public void register(Identifier location, AbstractTexture texture) {
        textures.put(location.toString(), texture);
    }

    /** Older API: loadTexture. */
    public boolean func_110579_a(ResourceLocation location, AbstractTexture texture) {
        textures.put(location.toString(), texture);
        return true;
    }

    /** Older API: bindTexture. */
    public void func_110577_a(ResourceLocation location) {
        bound = location.toString();
    }

    /** The texture registered under "namespace:path", or null. */
    public AbstractTexture getTexture(String location) {
        return textures.get(location);
    }

    /** The texture bound through the older API, or null when none or nothing registered. */
    public AbstractTexture getBound() {
        return bound == null ? null : textures.get(bound);
    }
}
