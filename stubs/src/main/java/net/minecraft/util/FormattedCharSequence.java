// Stand-in for Minecraft (not the real game): one wrapped line of text, ready to draw.
package net.minecraft.util;

public record FormattedCharSequence(String text) {
}
