// Stand-in for Minecraft's net.minecraft.network.chat.Style (not the real class): formats and a click event.
package net.minecraft.network.chat;

import java.util.EnumSet;
import java.util.Set;
import net.minecraft.ChatFormatting;

public final class Style {
    public static final Style f_131099_ = new Style(Set.of(), null);
    public final Set<ChatFormatting> formats;
    public final ClickEvent clickEvent;

    private Style(Set<ChatFormatting> formats, ClickEvent clickEvent) { this.formats = formats; this.clickEvent = clickEvent; }

    /**
     * Every format only joins the set here, while Minecraft replaces the color and clears all on
     * reset.
     */
    public Style m_131140_(ChatFormatting format) {
        Set<ChatFormatting> set = formats.isEmpty() ? EnumSet.noneOf(ChatFormatting.class) : EnumSet.copyOf(formats);
        set.add(format);
        return new Style(set, clickEvent);
    }
    public Style m_131142_(ClickEvent event) { return new Style(formats, event); }
}
