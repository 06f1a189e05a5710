// Stand-in for Minecraft's net.minecraft.client.gui.screens.Screen (not the real class): size, font and input hooks; Esc closes; modifier keys come from two public flags a run sets.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    public static boolean controlDown, shiftDown;

    protected final Component f_96539_;
    protected Minecraft f_96541_;
    protected Font f_96547_;
    public int f_96543_, f_96544_;

    protected Screen(Component title) { f_96539_ = title; }

    public static boolean m_96637_() { return controlDown; }
    public static boolean m_96638_() { return shiftDown; }

    public final void m_6575_(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft; f_96547_ = minecraft.f_91062_; f_96543_ = width; f_96544_ = height;
        m_7856_();
    }
    protected void m_7856_() {}
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {}
    public void m_280273_(GuiGraphics g) {}
    public void m_86600_() {}
    public void m_7861_() {}
    public void m_7379_() { f_96541_.m_91152_(null); }

    /**
     * Never handled here, whereas Minecraft offers clicks to the screen's child widgets.
     */
    public boolean m_6375_(double mouseX, double mouseY, int button) { return false; }
    public boolean m_6348_(double mouseX, double mouseY, int button) { return false; }
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) { return false; }
    public boolean m_6050_(double mouseX, double mouseY, double delta) { return false; }
    /**
     * Only Esc is handled, and it always closes; Minecraft also checks shouldCloseOnEsc and moves
     * focus with Tab.
     */
    public boolean m_7933_(int key, int scan, int modifiers) { if (key != 256) return false; m_7379_(); return true; }
    public boolean m_7920_(int key, int scan, int modifiers) { return false; }
    public boolean m_5534_(char c, int modifiers) { return false; }
}
