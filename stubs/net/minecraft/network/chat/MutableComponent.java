// Stand-in for Minecraft's net.minecraft.network.chat.MutableComponent (not the real class): text, style and appended siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text, key;
    private Style style = Style.f_131099_;
    public final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, String key) { this.text = text; this.key = key; }

    @Override public String getString() {
        StringBuilder out = new StringBuilder(text != null ? text : Language.get(key));
        for (Component sibling : siblings) out.append(sibling.getString());
        return out.toString();
    }
    @Override public Style m_7383_() { return style; }
    @Override public MutableComponent m_6881_() {
        MutableComponent copy = new MutableComponent(text, key);
        copy.style = style;
        copy.siblings.addAll(siblings);
        return copy;
    }
    public MutableComponent m_7220_(Component sibling) { siblings.add(sibling); return this; }
    public MutableComponent m_130940_(ChatFormatting format) { style = style.m_131140_(format); return this; }
    public MutableComponent m_130944_(ChatFormatting... formats) { for (ChatFormatting f : formats) m_130940_(f); return this; }
    public MutableComponent m_130938_(UnaryOperator<Style> change) { style = change.apply(style); return this; }
    /**
     * toString gives the plain text here, while Minecraft's gives a debug form naming the
     * contents, siblings and style.
     */
    @Override public String toString() { return getString(); }
}
