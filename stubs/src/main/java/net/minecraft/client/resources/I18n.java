// Stand-in for Minecraft (not the real game): the older client API's translations, the same en_us
// tables as the modern API's Language.
package net.minecraft.client.resources;

import net.minecraft.locale.Language;

public final class I18n {

    private I18n() {
    }

    /** format: the translation with its %s arguments filled in, or the key when unknown. */
    public static String func_135052_a(String key, Object... args) {
        return Language.translate(key, args);
    }
}
