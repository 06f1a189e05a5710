/*
 * Shows a booster's pulled cards through hidden slots, with a synced reveal counter that the
 * screen reads. Button id 0 reveals the next card and announces a holo rare or better pull to the
 * whole server; id 1 is accepted only once every card is revealed, then delivers the cards and
 * calls m_6915_. Closing the menu delivers too, and the delivered flag keeps the cards from being
 * handed out twice, while announcedMask keeps each card from being announced twice. The buffer
 * constructor reads the card count, set name and new-pull mask in that order and starts with an
 * empty container of that size.
 */
package com.example.poketcg;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/** Reveal screen for an opened booster: cards are revealed one at a time and
 *  delivered to the player when finished or when the menu closes. */
public class PackOpeningMenu extends AbstractContainerMenu {
    /**
     * Button ids handled by m_6366_.
     */
    public static final int BUTTON_REVEAL_NEXT = 0;
    public static final int BUTTON_FINISH = 1;

    private final SimpleContainer cards;
    private final DataSlot revealCount;
    private final String setName;
    /** Bit i is set when card i is a number the player had not seen before. */
    private final int newMask;

    /**
     * Fixed at construction, since the container's size never changes.
     */
    public int getCardCount() { return cards.m_6643_(); }

    /**
     * Bit i is set once card i has been checked for an announcement, whether or not it qualified.
     */
    private int announcedMask = 0;
    private boolean delivered = false;

    /** Did this pull open a number the player had never seen? */
    public boolean isNewPull(int index) {
        // Out-of-range indices are false: with newMask 0b101, cards 0 and 2 are new and card 1 is
        // not.
        return index >= 0 && index < getCardCount() && (newMask & (1 << index)) != 0;
    }

    public PackOpeningMenu(int windowId, Inventory playerInv, FriendlyByteBuf buf) {
        // The container starts empty, so its cards arrive only through the synced slots.
        this(windowId, playerInv, new SimpleContainer(buf.m_130242_()),
                buf.m_130277_(), buf.m_130242_());
    }

    /** Server-side constructor. */
    public PackOpeningMenu(int windowId, Inventory playerInv, List<ItemStack> pulls,
                           String setName, int newMask) {
        // Each pulled stack is copied into the container, so later changes to the list's stacks
        // leave the menu alone.
        this(windowId, playerInv, createContainer(pulls), setName, newMask);
    }

    private PackOpeningMenu(int windowId, Inventory playerInv, SimpleContainer cards,
                            String setName, int newMask) {
        super(ModMenus.PACK_OPENING.get(), windowId);
        this.cards = cards;
        this.newMask = newMask;
        this.setName = setName;
        // A standalone data slot starting at 0, added to the menu so the counter reaches the
        // screen.
        revealCount = DataSlot.m_39401_();
        revealCount.m_6422_(0);
        m_38895_(revealCount);
        // Off-screen, read-only slots so the cards are synced to the client.
        for (int i = 0; i < getCardCount(); i++) {
            // Neither taking nor placing is allowed, so the cards stay put until delivery.
            m_38897_(new Slot(cards, i, -1000, -1000) {
                @Override public boolean m_8010_(Player player) { return false; }
                @Override public boolean m_5857_(ItemStack stack) { return false; }
            });
        }
    }

    private static SimpleContainer createContainer(List<ItemStack> pulls) {
        SimpleContainer container = new SimpleContainer(pulls.size());
        for (int i = 0; i < pulls.size(); i++) container.m_6836_(i, pulls.get(i).m_41777_());
        return container;
    }

    public int getRevealCount() { return revealCount.m_6501_(); }

    public ItemStack getCard(int index) {
        // Out-of-range indices give the empty stack instead of throwing.
        return index < 0 || index >= getCardCount()
                ? ItemStack.f_41583_ : cards.m_8020_(index);
    }

    public String getSetName() { return setName; }

    @Override
    public boolean m_6366_(Player player, int id) {
        if (id == BUTTON_REVEAL_NEXT) {
            int revealed = revealCount.m_6501_();
            // Once every card is revealed, further reveal clicks are refused.
            if (revealed >= getCardCount()) return false;
            // The counter equals the index of the card being revealed, so with the count at 0 card
            // 0 is checked and the count becomes 1; the check comes before the increment for that
            // reason.
            if (!player.m_9236_().f_46443_) announceIfBigPull(player, revealed);
            revealCount.m_6422_(revealed + 1);
            m_38946_();
            return true;
        }
        if (id == BUTTON_FINISH) {
            // Finishing early is refused, so the player must click through every card.
            if (revealCount.m_6501_() < getCardCount()) return false;
            if (!player.m_9236_().f_46443_) {
                deliverCards(player);
                // Because m_6877_ also delivers, the delivered flag is what stops a second
                // delivery here.
                player.m_6915_();
            }
            return true;
        }
        return false;
    }

    /** Broadcasts a holo rare or better pull to the whole server, once per card,
     *  in the card's rarity color. */
    private void announceIfBigPull(Player player, int index) {
        int bit = 1 << index;
        // The bit is set before the rarity and server checks, so a card is checked once even when
        // nothing is broadcast.
        if ((announcedMask & bit) != 0) return;
        announcedMask |= bit;
        ItemStack stack = cards.m_8020_(index);
        if (!(stack.m_41720_() instanceof BaseCardItem card)) return;
        // Cards below the HOLO_RARE tier are never announced.
        if (card.getRarity().tier() < CardRarity.HOLO_RARE.tier()) return;
        MinecraftServer server = player.m_9236_().m_7654_();
        // With no server the card still counts as announced and is not retried.
        if (server == null) return;
        boolean isFoil = card.m_5812_(stack);
        // Pads to three digits, so card 7 shows as "#007".
        String number = "#" + String.format("%03d", card.getCardNumber());
        Component name = stack.m_41786_();
        Component announcement = Component.m_237113_("✦ ")
                .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD)
                .m_7220_(player.m_5446_().m_6881_().m_130940_(ChatFormatting.YELLOW))
                .m_7220_(Component.m_237113_(" pulled ").m_130940_(ChatFormatting.WHITE))
                .m_7220_(name.m_6881_().m_130944_(card.getRarity().color(), ChatFormatting.BOLD))
                .m_7220_(Component.m_237113_(" " + number + " — " + card.getRarityName())
                        .m_130940_(card.getRarity().color()));
        // A foil card gets an extra aqua suffix before the set name.
        if (isFoil)
            announcement = announcement.m_6881_().m_7220_(
                    Component.m_237113_("  ✦ FOIL").m_130944_(ChatFormatting.AQUA, ChatFormatting.BOLD));
        announcement = announcement.m_6881_().m_7220_(
                Component.m_237113_("  [" + card.getSetName() + "]").m_130940_(ChatFormatting.DARK_GRAY));
        server.m_6846_().m_240416_(announcement, false);
    }

    /** Announces big pulls that were never revealed one by one. */
    private void announceRemainingBigPulls(Player player) {
        // Cards already handled during reveals are skipped through announcedMask.
        for (int i = 0; i < getCardCount(); i++) announceIfBigPull(player, i);
    }

    private void deliverCards(Player player) {
        // Set first, so any later call returns at once and the cards are handed out only once.
        if (delivered) return;
        delivered = true;
        announceRemainingBigPulls(player);
        for (int i = 0; i < getCardCount(); i++) {
            // Empty stacks are skipped, and each stack is emptied from the container as it is
            // given to the player.
            ItemStack stack = cards.m_8016_(i);
            if (!stack.m_41619_()) player.m_150109_().m_150079_(stack);
        }
        // The count is the pack size, not the number of stacks that reached the inventory.
        player.m_5661_(
                Component.m_237113_("Booster complete — " + getCardCount() + " cards added to your inventory!")
                        .m_130940_(ChatFormatting.YELLOW), true);
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        // Closing before finishing still delivers every card and announces any big pulls not yet
        // revealed.
        if (!player.m_9236_().f_46443_) deliverCards(player);
    }

    /**
     * Shift-clicking moves nothing.
     */
    @Override public ItemStack m_7648_(Player player, int index) {
        return ItemStack.f_41583_;
    }

    /**
     * Never goes invalid, so only finishing or closing ends it.
     */
    @Override public boolean m_6875_(Player player) { return true; }
}
