// Stand-in for Minecraft (not the real game): a text with appended parts; a translated text is
// looked up in the en_us translations, with %s arguments filled in, when it is read.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.locale.Language;

public class MutableComponent implements Component {

    private final String text;
    private final boolean translated;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, boolean translated, Object... args) {
        this.text = text;
        this.translated = translated;
        this.args = args;
    }

    public MutableComponent append(String literal) {
        return append(Component.literal(literal));
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder();
        if (translated) {
            Object[] resolved = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                resolved[i] = args[i] instanceof Component c ? c.getString() : args[i];
            }
            out.append(Language.translate(text, resolved));
        } else {
            out.append(text);
        }
        siblings.forEach(s -> out.append(s.getString()));
        return out.toString();
    }
}
