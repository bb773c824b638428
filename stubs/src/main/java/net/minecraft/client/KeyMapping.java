// Stand-in for Minecraft (not the real game): a rebindable key with its category.
package net.minecraft.client;

import net.minecraft.client.input.KeyEvent;

public class KeyMapping {

    /** Key categories. */
    public enum Category { MOVEMENT, MISC, MULTIPLAYER, GAMEPLAY, INVENTORY, INTERFACE, CREATIVE }

    private final String name;
    private final int defaultKey;
    private final Category category;

    public KeyMapping(String name, int defaultKey, Category category) {
        this.name = name;
        this.defaultKey = defaultKey;
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public int getDefaultKey() {
        return defaultKey;
    }

    public Category getCategory() {
        return category;
    }

    /** Whether the key event is this mapping's key. */
    public boolean matches(KeyEvent event) {
        return event.key() == defaultKey;
    }
}
