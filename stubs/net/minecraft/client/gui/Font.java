// Stand-in for Minecraft's net.minecraft.client.gui.Font (not the real class): fixed-width metrics, 6 units per character, 9 per line.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public final int f_92710_ = 9;

    public int m_92895_(String text) { return text == null ? 0 : text.length() * 6; }

    public String m_92834_(String text, int maxWidth) { return text.substring(0, Math.min(text.length(), Math.max(0, maxWidth) / 6)); }

    /** Word wrap at spaces; words longer than a line are cut. */
    public List<FormattedCharSequence> m_92923_(Component text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        int max = Math.max(1, maxWidth / 6);
        StringBuilder line = new StringBuilder();
        for (String word : text.getString().split(" ", -1)) {
            if (line.length() > 0 && line.length() + 1 + word.length() > max) { lines.add(new FormattedCharSequence(line.toString())); line.setLength(0); }
            for (; word.length() > max; word = word.substring(max)) lines.add(new FormattedCharSequence(word.substring(0, max)));
            line.append(line.length() > 0 ? " " : "").append(word);
        }
        lines.add(new FormattedCharSequence(line.toString()));
        return lines;
    }
}
