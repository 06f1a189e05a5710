/*
 * Shows one side of a live two-player trade: slots 0-5 hold this player's offer, 6-11 the
 * partner's, then 27 main inventory slots and 9 hotbar slots. Both players' menus share the
 * session's two offer containers, indexed so slots 0-5 always show the viewer's own offer. Four
 * synced data slots carry both confirmations and the session's agreement revision split into two
 * 16-bit halves, refreshed on every broadcast. Closing cancels the session once. The buffer-built
 * copy has no session, so each offer side is an empty six-slot container and only the partner name
 * comes from the buffer.
 */
package com.example.poketcg;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/** Split view for a live two-player card exchange. */
public final class PlayerTradeMenu extends AbstractContainerMenu {
    private final PlayerTradeSession session;
    /**
     * 0 or 1; 1 - side is the partner's index in the session arrays.
     */
    private final int side;
    private final DataSlot mine = DataSlot.m_39401_(), theirs = DataSlot.m_39401_(),
            low = DataSlot.m_39401_(), high = DataSlot.m_39401_();
    private boolean removing;
    public boolean isRemoving() { return removing; }
    public final String partner;

    public PlayerTradeMenu(int id, Inventory inventory, FriendlyByteBuf buf) {
        this(id, inventory, null, 0, buf.m_130136_(64));
    }

    public PlayerTradeMenu(int id, Inventory inventory, PlayerTradeSession session, int side) {
        // The partner name comes from the other player's profile, and the menu then records itself
        // in session.menus[side].
        this(id, inventory, session, side, session.players[1 - side].m_36316_().getName());
        session.menus[side] = this;
    }

    private PlayerTradeMenu(int id, Inventory inventory, PlayerTradeSession session, int side, String partner) {
        super(ModMenus.PLAYER_TRADE.get(), id);
        this.session = session; this.side = side; this.partner = partner;
        // Adding order fixes the data slot ids, so both constructors must add them in this same
        // order.
        for (DataSlot slot : new DataSlot[]{mine, theirs, low, high}) m_38895_(slot);

        for (int ownerSide = 0; ownerSide < 2; ownerSide++) {
            final boolean own = ownerSide == 0;
            // The first pass takes this side's offer and the second the partner's.
            SimpleContainer offer = session == null ? new SimpleContainer(6) : session.offers[own ? side : 1 - side];
            for (int i = 0; i < 6; i++) {
                // Three per row at 18-pixel steps: own slot 4 sits at x 41, y 71, and the
                // partner's offer starts at x 167.
                m_38897_(new Slot(offer, i, (own ? 23 : 167) + (i % 3) * 18, 53 + (i / 3) * 18) {
                    @Override public boolean m_5857_(ItemStack stack) {
                        // Only cards may go in, and only into this player's own offer; the
                        // partner's slots accept nothing and cannot be taken from.
                        return own && stack.m_41720_() instanceof BaseCardItem;
                    }
                    @Override public boolean m_8010_(Player player) { return own; }
                });
            }
        }
        for (int row = 0; row < 3; row++) for (int col = 0; col < 9; col++)
            m_38897_(new Slot(inventory, col + row * 9 + 9, 43 + col * 18, 137 + row * 18));
        for (int col = 0; col < 9; col++) m_38897_(new Slot(inventory, col, 43 + col * 18, 195));
    }

    /**
     * Rejoins the halves: low 0x0003 with high 0x0001 gives 0x00010003, which is 65539.
     */
    public int revision() { return low.m_6501_() & 0xffff | ((high.m_6501_() & 0xffff) << 16); }
    public boolean confirmed(boolean local) { return (local ? mine : theirs).m_6501_() != 0; }
    public void confirm(ServerPlayer player, int revision) {
        // Only the player who owns this side can confirm, and only with a live session.
        if (session != null && session.players[side] == player) session.confirm(player, revision);
    }

    @Override
    public void m_38946_() {
        if (session != null) {
            // The session is ticked before its state is copied, and everything is written before
            // super sends the changes.
            session.tick();
            mine.m_6422_(session.agreement.confirmed(side) ? 1 : 0);
            theirs.m_6422_(session.agreement.confirmed(1 - side) ? 1 : 0);
            int revision = session.agreement.revision();
            // The unsigned shift keeps a negative revision's high half from being sign-extended;
            // revision() masks it back to 16 bits.
            low.m_6422_(revision & 0xffff); high.m_6422_(revision >>> 16);
        }
        super.m_38946_();
    }

    @Override
    public void m_150399_(int slot, int button, ClickType type, Player player) {
        // The counterpart's offer slots are display-only.
        if (slot >= 6 && slot < 12) return;
        try { super.m_150399_(slot, button, type, player); }
        finally {
            // Let the session snapshot the offers after every click.
            if (session != null) session.captureRecovery();
        }
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // Out-of-range indices and the partner's offer slots move nothing.
        if (index < 0 || index >= f_38839_.size() || index >= 6 && index < 12) return ItemStack.f_41583_;
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack stack = slot.m_7993_(), result = stack.m_41777_();
        // Own-offer stacks go to the inventory slots, filling from the end; inventory stacks go
        // into the own offer only when they hold a card.
        if (index < 6) {
            if (!m_38903_(stack, 12, f_38839_.size(), true)) return ItemStack.f_41583_;
        } else if (!(stack.m_41720_() instanceof BaseCardItem) || !m_38903_(stack, 0, 6, false))
            return ItemStack.f_41583_;
        // An emptied slot is cleared; a partly moved one just reports its change.
        if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_); else slot.m_6654_();
        return result;
    }

    /**
     * The buffer-built copy stays valid; otherwise the session decides.
     */
    @Override public boolean m_6875_(Player player) { return session == null || session.valid(); }
    @Override public void m_6877_(Player player) {
        if (removing) return;
        // Set before cancelling, so a repeat call during or after the cancel returns at once.
        removing = true;
        if (session != null) session.cancel();
        super.m_6877_(player);
    }
}
