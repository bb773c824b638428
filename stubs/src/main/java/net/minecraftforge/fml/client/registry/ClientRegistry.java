// Stand-in for Forge (not the real loader): the client's registry of mod key bindings.
package net.minecraftforge.fml.client.registry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.KeyMapping;

public final class ClientRegistry {

    private static final List<KeyMapping> KEYS = new ArrayList<>();

    private ClientRegistry() {
    }

    /** Adds the key to the client's key list; registering the same key again changes nothing. */
    public static void registerKeyBinding(KeyMapping key) {
        if (!KEYS.contains(key)) KEYS.add(key);
    }

    /** Host: the keys registered so far, in order. */
    public static List<KeyMapping> getKeyBindings() {
        return Collections.unmodifiableList(KEYS);
    }
}
