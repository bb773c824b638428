// Stand-in for Minecraft (not the real game): a chat/GUI text, literal or translated.
package net.minecraft.network.chat;

public interface Component extends FormattedText {

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(key, true, args);
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(text, false);
    }

    static MutableComponent empty() {
        return literal("");
    }
}
