// Stand-in for Minecraft's net.minecraft.client.gui.screens.inventory.AbstractContainerScreen (not the real class): centres the panel, draws background then labels, sends slot clicks to the game mode, closes the container on Esc.
package net.minecraft.client.gui.screens.inventory;

import java.util.List;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T f_97732_;
    protected final Component f_169604_;
    protected int f_97726_ = 176, f_97727_ = 166;
    protected int f_97728_ = 8, f_97729_ = 6, f_97730_ = 8, f_97731_ = 72;
    protected int f_97735_, f_97736_;

    public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        f_97732_ = menu;
        f_169604_ = Component.m_237115_("container.inventory");
    }

    @Override protected void m_7856_() { f_97735_ = (f_96543_ - f_97726_) / 2; f_97736_ = (f_96544_ - f_97727_) / 2; }

    protected abstract void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY);
    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
        g.m_280614_(f_96547_, f_96539_, f_97728_, f_97729_, 0x404040, false);
        g.m_280614_(f_96547_, f_169604_, f_97730_, f_97731_, 0x404040, false);
    }

    /**
     * Slots, their items, the carried stack and widgets are not drawn here, unlike Minecraft.
     */
    @Override public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_7286_(g, partialTick, mouseX, mouseY);
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(f_97735_, f_97736_, 0);
        m_280003_(g, mouseX, mouseY);
        g.m_280168_().m_85849_();
    }

    /** Shows the hovered slot's item name when nothing is carried. */
    protected void m_280072_(GuiGraphics g, int mouseX, int mouseY) {
        Slot slot = slotAt(mouseX, mouseY);
        // Only the hover name is shown, where Minecraft shows the item's full tooltip.
        if (slot != null && f_97732_.m_142621_().m_41619_() && !slot.m_7993_().m_41619_()) g.m_280666_(f_96547_, List.of(slot.m_7993_().m_41786_()), mouseX, mouseY);
    }

    private Slot slotAt(double x, double y) {
        // The hit area is exactly the 16 by 16 slot; Minecraft's isHovering adds one unit on each
        // side, so a click on a slot's edge misses here.
        for (Slot s : f_97732_.f_38839_)
            if (x >= f_97735_ + s.f_40220_ && x < f_97735_ + s.f_40220_ + 16 && y >= f_97736_ + s.f_40221_ && y < f_97736_ + s.f_40221_ + 16) return s;
        return null;
    }

    @Override public boolean m_6375_(double mouseX, double mouseY, int button) {
        Slot slot = slotAt(mouseX, mouseY);
        if (slot == null) return false;
        f_96541_.f_91072_.m_171799_(f_97732_.f_38840_, slot.f_40219_, button, Screen.m_96638_() ? ClickType.QUICK_MOVE : ClickType.PICKUP, f_96541_.f_91074_);
        return true;
    }

    @Override public void m_86600_() { m_181908_(); }
    protected void m_181908_() {}
    @Override public void m_7379_() { f_96541_.f_91074_.m_6915_(); }
}
