// Stand-in for Minecraft (not the real game): the fixed-width GUI font (see Window's metrics).
package net.minecraft.client.gui;

import com.mojang.blaze3d.platform.Window;

import java.util.List;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

public class Font {

    public final int lineHeight = Window.LINE_H;

    public int width(String text) {
        return Window.textWidth(text);
    }

    public String plainSubstrByWidth(String text, int maxWidth) {
        return Window.trimToWidth(text, maxWidth);
    }

    public List<FormattedCharSequence> split(FormattedText text, int maxWidth) {
        return Window.wrap(text.getString(), maxWidth).stream().map(FormattedCharSequence::new).toList();
    }
}
