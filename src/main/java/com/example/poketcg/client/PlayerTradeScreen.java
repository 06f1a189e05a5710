/*
 * Draws a two-column card trade panel for a PlayerTradeMenu and scales the whole screen by uiScale
 * so the fixed 248 by 232 layout fits the window. The setup override computes uiScale through
 * UiLayout.fitScale and divides the dimension fields by it before the parent setup runs, so the
 * parent lays out in scaled units. The four pointer overrides divide incoming coordinates by the
 * same factor, and the render override pushes a matching pose scale, so drawing and hit-testing
 * share one space. The confirm area is drawn in the background pass, labelled in the label pass
 * and handled in mouseClickedScaled, which sends PlayerTradeNetwork.confirm.
 */
package com.example.poketcg.client;

import com.example.poketcg.PlayerTradeMenu;
import com.example.poketcg.PlayerTradeNetwork;
import com.example.poketcg.UiLayout;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

public final class PlayerTradeScreen extends AbstractContainerScreen<PlayerTradeMenu> {
    /**
     * Runs before the parent setup so that the two dimension fields hold sizes in scaled units.
     * For example, with a uiScale of 0.5 a value of 401 becomes ceil(802.0) = 802; rounding up
     * keeps the scaled area at least as large as the real one.
     */
    @Override protected void m_7856_() {
        // Adding 12 to each panel dimension leaves a margin around the panel when fitScale chooses
        // the factor.
        uiScale = UiLayout.fitScale(f_96543_, f_96544_, f_97726_ + 12, f_97727_ + 12);
        f_96543_ = (int) Math.ceil(f_96543_ / uiScale);
        f_96544_ = (int) Math.ceil(f_96544_ / uiScale);
        super.m_7856_();
    }
    public PlayerTradeScreen(PlayerTradeMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // This is the fixed panel size in layout units, and every hard-coded offset below is
        // measured from the panel's corner within it.
        f_97726_ = 248;
        f_97727_ = 232;
    }

    /**
     * Centres value on x and shrinks it uniformly to fit width, but never enlarges it. For
     * example, a string 300 pixels wide with a width of 228 gets a scale of 0.76. Math.max(1, ...)
     * avoids dividing by zero when the string measures zero wide.
     */
    private void text(GuiGraphics g, String value, int x, int y, int width, int color) {
        float scale = Math.min(1.0F, width / (float) Math.max(1, f_96547_.m_92895_(value)));
        // The push and pop confine the translate and scale to this one string. The negative
        // half-width offset is applied after scaling, so the text stays centred on x even when it
        // is shrunk.
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(x, y, 0.0F);
        g.m_280168_().m_85841_(scale, scale, 1.0F);
        g.m_280056_(f_96547_, value, -f_96547_.m_92895_(value) / 2, 0, color, false);
        g.m_280168_().m_85849_();
    }

    @Override
    protected void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        int x = f_97735_, y = f_97736_;
        // The light rectangle and the dark one inset by 2 pixels on each side form a 2-pixel
        // border.
        g.m_280509_(x, y, x + f_97726_, y + f_97727_, 0xFFB5A27C);
        g.m_280509_(x + 2, y + 2, x + f_97726_ - 2, y + f_97727_ - 2, 0xFF24242D);
        // Each menu slot gets an 18-pixel light frame with a 16-pixel dark well drawn over it,
        // placed from the slot's offset within the panel.
        for (Slot s : f_97732_.f_38839_) {
            g.m_280509_(x + s.f_40220_ - 1, y + s.f_40221_ - 1,
                    x + s.f_40220_ + 17, y + s.f_40221_ + 17, 0xFFAAA18E);
            g.m_280509_(x + s.f_40220_, y + s.f_40221_,
                    x + s.f_40220_ + 16, y + s.f_40221_ + 16, 0xFF50505D);
        }
        // The confirm area spans x 73 to 175 and y 96 to 116, the same bounds that
        // mouseClickedScaled tests. It turns green once confirmed(true) holds.
        g.m_280509_(x + 73, y + 96, x + 175, y + 116, f_97732_.confirmed(true) ? 0xFF405B40 : 0xFF75613B);
    }

    @Override
    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
        // The x of 124 is the panel's horizontal centre. Columns at 50 and 194 head the left
        // offer, which follows confirmed(true), and the right offer, which follows
        // confirmed(false).
        text(g, "Card trade with " + f_97732_.partner, 124, 9, 228, 0xFFFFFFFF);
        text(g, "Your offer", 50, 28, 80, 0xFFFFFFFF);
        text(g, f_97732_.partner + " offers", 194, 28, 90, 0xFFFFFFFF);
        text(g, f_97732_.confirmed(true) ? "Confirmed" : "Reviewing", 50, 40, 80,
                f_97732_.confirmed(true) ? 0xFF8FFF9D : 0xFFDDDDDD);
        text(g, f_97732_.confirmed(false) ? "Confirmed" : "Reviewing", 194, 40, 80,
                f_97732_.confirmed(false) ? 0xFF8FFF9D : 0xFFDDDDDD);
        // This label is centred inside the confirm area drawn in the background pass.
        text(g, f_97732_.confirmed(true) ? "Waiting for partner" : "Confirm trade", 124, 103, 96, 0xFFFFFFFF);
        // It is drawn directly rather than through text, so it is left-aligned at x 43 and never
        // shrunk.
        g.m_280056_(f_96547_, "Inventory", 43, 125, 0xFFFFFFFF, false);
        text(g, "Changes reset confirmations. Esc cancels.", 124, 219, 228,
                0xFFDDDDDD);
    }

    /**
     * Coordinates arrive already divided by uiScale. A left click in the confirm area is always
     * consumed, but it sends only when this side is unconfirmed and the m_142621_().m_41619_()
     * check holds; the menu's current revision travels with f_38840_. Other clicks go to the
     * parent handler.
     */
    private boolean mouseClickedScaled(double mouseX, double mouseY, int button) {
        if (button == 0 && mouseX >= f_97735_ + 73 && mouseX < f_97735_ + 175
                && mouseY >= f_97736_ + 96 && mouseY < f_97736_ + 116) {
            if (!f_97732_.confirmed(true) && f_97732_.m_142621_().m_41619_()) {
                PlayerTradeNetwork.confirm(f_97732_.f_38840_, f_97732_.revision());
            }
            return true;
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    /**
     * The pose stack is already scaled and the mouse coordinates already divided, so the parent
     * render and m_280072_ work in the same layout units.
     */
    private void renderScaled(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        m_280072_(graphics, mouseX, mouseY);
    }


    /**
     * Starts at 1.0, so input and drawing are unscaled until the first setup pass sets it.
     */
    private float uiScale = 1.0F;
    @Override
    public boolean m_6375_(double x, double y, int button) {
        // Routes through mouseClickedScaled instead of the parent, so the confirm area is tested
        // first.
        return mouseClickedScaled(x / uiScale, y / uiScale, button);
    }
    @Override
    public boolean m_6348_(double x, double y, int button) {
        return super.m_6348_(x / uiScale, y / uiScale, button);
    }
    @Override
    public boolean m_7979_(double x, double y, int button, double dragX, double dragY) {
        // Drag deltas are distances in the same real-pixel space, so they are divided as well.
        return super.m_7979_(x / uiScale, y / uiScale, button,
                dragX / uiScale, dragY / uiScale);
    }
    @Override
    public boolean m_6050_(double x, double y, double scroll) {
        // Only the position is converted; the scroll amount passes through unchanged.
        return super.m_6050_(x / uiScale, y / uiScale, scroll);
    }
    @Override
    public void m_88315_(GuiGraphics graphics, int x, int y, float partialTick) {
        // The try/finally pops the pushed scale even if rendering throws, which keeps the pose
        // stack balanced. Mouse coordinates are truncated to int after dividing.
        graphics.m_280168_().m_85836_();
        try {
            graphics.m_280168_().m_85841_(uiScale, uiScale, 1.0F);
            renderScaled(graphics, (int) (x / uiScale), (int) (y / uiScale),
                    partialTick);
            graphics.m_280262_();
        } finally {
            graphics.m_280168_().m_85849_();
        }
    }

}
