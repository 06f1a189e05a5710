package com.example.poketcg;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.IntStream;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.SlotItemHandler;

public class CardBinderMenu extends AbstractContainerMenu {
    private final CardBinderInventory cards;
    private final Player owner;
    private final ItemStack binderStack;

    /** Changes whenever the binder's card contents change. */
    public long collectionRevision() {
        return cards.revision();
    }
    /** Trade points synced via two 16-bit DataSlots; refreshed together with the
     *  claim masks whenever the menu broadcasts its changes. */
    private final DataSlot pointsLow = DataSlot.m_39401_(), pointsHigh = DataSlot.m_39401_();
    /**
     * Reassembles the 32-bit balance from two 16-bit halves. Masking keeps a half that syncs as
     * negative from spilling into the other; 70000 arrives as low 4464, high 1.
     */
    public int tradePoints() { return (pointsLow.m_6501_() & 0xFFFF) | ((pointsHigh.m_6501_() & 0xFFFF) << 16); }

    private boolean ownsBinder() {
        // Compares by identity, so the menu stops once the exact stack it opened with leaves the
        // inventory or is emptied by being picked up or split off.
        for (int i = 0; i < owner.m_150109_().m_6643_(); i++) if (owner.m_150109_().m_8020_(i) == binderStack) return !binderStack.m_41619_();
        return false;
    }

    /** Two-step trade: the server computes the preview from the real collection,
     *  stores it, and confirmation succeeds only if the same token is still current. */
    public TradeNetwork.Reply trade(ServerPlayer player, TradeNetwork.Request request) {
        TradeData wallet = TradeData.get(player);
        int balance = wallet.balance(player.m_20148_());
        // The player must own this menu and still have it open, and the set index must be in range
        // before it indexes IDS.
        if (player != owner || player.f_36096_ != this || !ownsBinder()
                || request.set() < 0 || request.set() >= CardSets.IDS.length) {
            return tradeReply(request, null, balance, "Close and reopen a binder to trade.");
        }
        String set = CardSets.IDS[request.set()];

        if (request.action() == TradeNetwork.SELL || request.action() == TradeNetwork.BUY) {
            ItemStack[] stacks = new ItemStack[CardSets.size(set)];
            int[] quantities = new int[stacks.length];
            int[] values = new int[stacks.length];
            int total = 0;
            for (int number = 1; number <= stacks.length; number++) {
                // The snapshot is what confirmation hands to exchangeDuplicates, so cards changed
                // after the preview make the exchange fail.
                stacks[number - 1] = getCard(set, number, false).m_41777_();
                if (stacks[number - 1].m_41720_() instanceof BaseCardItem resolved) {
                    // One of each card is kept, and an empty slot counts as 0. For example, 4
                    // copies worth 3 each give 3 * 3 = 9 points.
                    quantities[number - 1] = Math.max(0, stacks[number - 1].m_41613_() - 1);
                    values[number - 1] = ServerSettings.cardValue(resolved.getRarity().tier());
                    total += quantities[number - 1] * values[number - 1];
                }
            }
            // A purchase quotes the pack price and sends empty quantity and value arrays.
            if (request.action() == TradeNetwork.BUY) total = ServerSettings.packPrice(set);
            // Each preview gets a new token and replaces the previous quote, so only the latest
            // preview can be confirmed.
            tradeQuote = new TradeQuote(++quoteSequence, request.action(), request.set(),
                    stacks, request.action() == TradeNetwork.SELL ? quantities : new int[0],
                    request.action() == TradeNetwork.SELL ? values : new int[0], total);
            String status = request.action() == TradeNetwork.SELL
                    ? (total > 0 ? "Review every duplicate below before confirming." : "No duplicates in this set.")
                    : (balance >= total ? "Buy 1 sealed booster from this set." : "Not enough points for this booster.");
            return tradeReply(request, tradeQuote, balance, status);
        }
        if (request.action() != TradeNetwork.CONFIRM) return tradeReply(request, null, balance, "Unknown trade action.");

        TradeQuote quote = tradeQuote;
        if (quote == null || request.token() != quote.token || request.set() != quote.set) {
            return tradeReply(request, null, balance, "This preview expired. Review again.");
        }
        // The quote is cleared before anything is applied, so it is used at most once, even when
        // confirmation then fails.
        tradeQuote = null;
        String status;
        if (quote.mode == TradeNetwork.SELL) {
            // Credit room is checked before cards are removed, so cards are never taken for points
            // that cannot be stored.
            if (!wallet.canCredit(player.m_20148_(), quote.points)) {
                status = quote.points == 0 ? "No duplicates to exchange." : "Point balance is full.";
            } else if (!cards.exchangeDuplicates(set, quote.snapshot)) {
                status = "Cards changed. Review the duplicates again.";
            } else {
                // Points are credited only after the duplicates were actually removed.
                wallet.credit(player.m_20148_(), quote.points);
                status = "Exchanged duplicates for " + quote.points + " points. One of each kept.";
            }
        } else if (!wallet.debit(player.m_20148_(), quote.points)) {
            status = "Not enough points for this booster.";
        } else {
            player.m_150109_().m_150079_(new ItemStack(ModItems.PACKS.get(set).get()));
            status = "Purchased 1 " + CardSets.name(set) + " booster.";
        }
        // Broadcasting resyncs the points slots and claim masks.
        m_38946_();
        return tradeReply(request, null, wallet.balance(player.m_20148_()), status);
    }

    private TradeQuote tradeQuote;
    private long quoteSequence;

    private record TradeQuote(long token, int mode, int set, ItemStack[] snapshot,
                              int[] quantities, int[] unitValues, int points) {}

    private TradeNetwork.Reply tradeReply(TradeNetwork.Request request, TradeQuote quote,
                                          int balance, String status) {
        // A reply without a quote carries mode -1, token 0 and empty arrays.
        return new TradeNetwork.Reply(f_38840_, request.request(), quote == null ? -1 : quote.mode,
                request.set(), quote == null ? 0L : quote.token, balance, quote == null ? 0 : quote.points,
                quote == null ? new int[0] : quote.quantities,
                quote == null ? new int[0] : quote.unitValues, status);
    }

    /** Claimed-milestone masks, one per set, synced to the client. */
    private final DataSlot[] claimMasks = new DataSlot[CardSets.IDS.length];

    public int claimMask(int setIndex) { return claimMasks[setIndex].m_6501_(); }

    /** Owned cards among the numbers that count towards the set's milestones. */
    public int milestoneCount(String set) {
        int unique = 0;
        // Only numbers up to the milestone total count, and that total may differ from the set
        // size.
        for (int n = 1; n <= MilestoneRules.total(set); n++) {
            if (!getCard(set, n, false).m_41619_()) unique++;
        }
        return unique;
    }

    private void syncClaims() {
        // On the client there is no ServerPlayer, so the slots keep the values synced from the
        // server.
        if (!(owner instanceof ServerPlayer sp)) return;
        MilestoneData data = MilestoneData.get(sp);
        int points = TradeData.get(sp).balance(sp.m_20148_());
        pointsLow.m_6422_(points & 0xFFFF);
        // The unsigned shift keeps sign bits out of the high half.
        pointsHigh.m_6422_(points >>> 16);
        for (int i = 0; i < claimMasks.length; i++) claimMasks[i].m_6422_(data.mask(sp, CardSets.IDS[i]));
    }

    @Override
    public void m_38946_() {
        // Values are refreshed before super sends changes, so each broadcast carries current data.
        syncClaims();
        super.m_38946_();
    }

    /** Claims a milestone reward; button id = set index * 4 + tier.
     *  The top tier also grants the set's trophy. */
    public boolean m_6366_(Player player, int button) {
        if (!(player instanceof ServerPlayer sp) || player != owner
                || player.f_36096_ != this) return false;
        // There are four tiers per set. For example, button 9 means set 2, tier 1.
        if (button < 0 || button >= CardSets.IDS.length * 4) return false;
        int set = button / 4, tier = button % 4;
        String key = CardSets.IDS[set];
        // Items are granted only if the claim is accepted.
        if (!MilestoneData.get(sp).claim(sp, key, tier, milestoneCount(key))) return false;

        player.m_150109_().m_150079_(new ItemStack(ModItems.PACKS.get(key).get(),
                MilestoneRules.packs(tier)));
        if (tier == 3) player.m_150109_().m_150079_(new ItemStack(ModItems.TROPHIES.get(key).get()));
        player.m_5661_(Component.m_237113_(CardSets.name(key) + " " + MilestoneRules.percent(tier)
                + " reward claimed!"), true);
        m_38946_();
        return true;
    }

    /** Per set, the ascending numbers of cards that are foil by default; cached. */
    private final Map<String, int[]> foilNumbers = new HashMap<>();
    private int[] foilNumbers(String set) {
        // Foil status comes from a fresh stack, not from the binder, so the cached list never
        // needs invalidating. Numbers are ascending.
        return foilNumbers.computeIfAbsent(set, s -> IntStream.rangeClosed(1, CardSets.size(s))
                .filter(n -> expectedCard(s, n).m_41790_()).toArray());
    }

    private final DyeColor binderColor;
    public DyeColor getBinderColor() { return binderColor; }

    /** 9-column grid: main inventory + hotbar at the bottom. */
    public static final int PLAYER_X = 91, PLAYER_Y = 270;

    public CardBinderMenu(int id, Inventory inv, FriendlyByteBuf buf) {
        // A true value in the buffer means the main hand.
        this(id, inv, buf.readBoolean() ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND);
    }

    public CardBinderMenu(int id, Inventory inv, InteractionHand hand) {
        super(ModMenus.CARD_BINDER.get(), id);
        this.owner = inv.f_35978_;
        this.binderStack = inv.f_35978_.m_21120_(hand);
        m_38895_(pointsLow);
        m_38895_(pointsHigh);
        // The mask slots must exist before syncClaims writes to them. Client and server register
        // slots in the same order.
        for (int i = 0; i < claimMasks.length; i++) { claimMasks[i] = DataSlot.m_39401_(); m_38895_(claimMasks[i]); }
        syncClaims();
        this.binderColor = inv.f_35978_.m_21120_(hand).m_41720_() instanceof CardBinderItem b ? b.getColor() : DyeColor.PURPLE;
        this.cards = new CardBinderInventory(inv.f_35978_.m_21120_(hand));

        // Card slots are placed off-screen; the screen draws the cards itself.
        for (int p = 0; p < CardBinderInventory.SIZE; p++) {
            m_38897_(new SlotItemHandler(cards, p, -2000, -2000));
        }
        // Player inventory below.
        for (int row = 0; row < 3; ++row)
            for (int col = 0; col < 9; ++col)
                m_38897_(new Slot(inv, col + row * 9 + 9, PLAYER_X + col * 18, PLAYER_Y + row * 18));
        for (int col = 0; col < 9; ++col)
            m_38897_(new Slot(inv, col, PLAYER_X + col * 18, PLAYER_Y + 58));
    }

    /** Slot index in menu for (set,number,holo). IDs are 1-based; returns -1 if no such card. */
    public int menuSlotFor(String set, int number, boolean foil) {
        // A negative result means the set has no such card.
        return CardSets.slot(set, number);
    }

    public ItemStack getCard(String set, int number, boolean foil) {
        int slot = menuSlotFor(set, number, foil);
        if (slot < 0) return ItemStack.f_41583_;
        ItemStack stack = cards.getStackInSlot(slot);
        // A foil request for a non-foil stack yields empty.
        if (foil && !stack.m_41619_() && !stack.m_41790_()) return ItemStack.f_41583_;
        return stack;
    }

    /** A fresh stack of the card with this number, or empty if the set has no such card. */
    public ItemStack expectedCard(String set, int number) {
        return CardSets.slot(set, number) < 0 ? ItemStack.f_41583_ : new ItemStack(ModItems.card(set, number));
    }

    /** Number of distinct cards of the set held in the binder. */
    public int uniqueCards(String set) {
        int unique = 0;
        for (int n = 1; n <= CardSets.size(set); n++) if (!getCard(set, n, false).m_41619_()) unique++;
        return unique;
    }
    public int uniqueFoils(String set) {
        int unique = 0;
        for (int n = 1; n <= CardSets.size(set); n++) if (!getCard(set, n, true).m_41619_()) unique++;
        return unique;
    }
    public int foilTotal(String set) { return foilNumbers(set).length; }
    /** Duplicate normal cards (quantity - 1) — what trades are computed from. */
    public int duplicateCards(String set) {
        int duplicates = 0;
        for (int n = 1; n <= CardSets.size(set); n++) {
            duplicates += Math.max(0, getCard(set, n, false).m_41613_() - 1);
        }
        return duplicates;
    }

    public int setVariantCompletion(String set, boolean holo) {
        return holo ? uniqueFoils(set) : uniqueCards(set);
    }

    /** Card number shown at a display index, or -1 past the end. */
    public int visibleNumber(String set, int index, boolean foil) {
        if (!foil) return index < CardSets.size(set) ? index + 1 : -1;
        int[] nums = foilNumbers(set);
        // Foil display indices walk the cached foil numbers.
        return (index >= 0 && index < nums.length) ? nums[index] : -1;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        if (index < 0 || index >= this.f_38839_.size()) return ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack in = slot.m_7993_();
        ItemStack copy = in.m_41777_();
        // Cards move into the player slots, filling from the end. Player items go only to the
        // single slot targetSlot gives, and a negative target means the item cannot go in.
        if (index < CardBinderInventory.SIZE) {
            if (!this.m_38903_(in, CardBinderInventory.SIZE, this.f_38839_.size(), true)) return ItemStack.f_41583_;
        } else {
            int target = CardBinderInventory.targetSlot(in);
            if (target < 0 || !this.m_38903_(in, target, target + 1, false)) return ItemStack.f_41583_;
        }
        // An emptied source is set to empty, otherwise it is marked changed.
        if (in.m_41619_()) slot.m_5852_(ItemStack.f_41583_); else slot.m_6654_();
        return copy;
    }

    @Override
    public boolean m_6875_(Player player) {
        // Card slots edit the binder stack, so the menu stays valid only while the player holds it.
        return ownsBinder();
    }
}
