// Stand-in for Minecraft's net.minecraft.util.FormattedCharSequence (not the real class): one line of plain text.
package net.minecraft.util;

public final class FormattedCharSequence {
    public final String text;

    public FormattedCharSequence(String text) { this.text = text; }
    @Override public String toString() { return text; }
}
