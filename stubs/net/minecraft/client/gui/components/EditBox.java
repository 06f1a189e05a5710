// Stand-in for Minecraft's net.minecraft.client.gui.components.EditBox (not the real class): a one-line text field; while focused it takes typed characters and Backspace at the end of its value.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox {
    private final Font font;
    private final int x, y, width, height;
    private String value = "";
    private int maxLength = 32;
    private boolean focused;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) { this.font = font; this.x = x; this.y = y; this.width = width; this.height = height; }

    public void m_94144_(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (responder != null) responder.accept(value);
    }
    public void m_93692_(boolean focused) { this.focused = focused; }
    public void m_94199_(int length) { maxLength = length; if (value.length() > length) m_94144_(value); }
    public void m_94151_(Consumer<String> responder) { this.responder = responder; }

    public boolean m_5534_(char c, int modifiers) {
        if (!focused || c < ' ' || c == 127 || c == '\u00a7') return false;
        if (value.length() < maxLength) m_94144_(value + c);
        return true;
    }
    public boolean m_7933_(int key, int scan, int modifiers) {
        if (!focused || key != 259) return false;
        if (!value.isEmpty()) m_94144_(value.substring(0, value.length() - 1));
        return true;
    }
    /** A click focuses the box when inside it and unfocuses it otherwise. */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        focused = mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
        return focused;
    }
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Only the text is drawn, and all of it; Minecraft also draws the border and cursor, and
        // only the part that fits the width.
        if (!value.isEmpty()) g.m_280056_(font, value, x + 4, y + (height - 8) / 2, 0xFFE0E0E0, true);
    }
}
