// Stand-in for Minecraft (not the real game): text that can be measured and wrapped.
package net.minecraft.network.chat;

public interface FormattedText {

    static FormattedText of(String text) {
        return () -> text;
    }

    String getString();
}
