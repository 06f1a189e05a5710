/*
 * Tests the trade rules directly on their classes rather than through screens: wallet limits and
 * card values, saving and loading TradeData, milestone thresholds and the claim ledger, the
 * revision-based agreement, binder slot rules and duplicate exchange, recovery tags for
 * interrupted trades, and packet size limits. Each test builds its own objects. A and B are two
 * fixed UUIDs, and MAX is the wallet ceiling.
 */
package com.example.poketcg;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.IntStream;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;
import org.junit.jupiter.api.Test;

class TradeRulesTest extends TestHost {
    static final UUID A = new UUID(0, 1), B = new UUID(0, 2);
    static final int MAX = TradeWallet.MAX_BALANCE;

    /** Rule: the wallet credits positive amounts up to the maximum without overflow and never debits below zero. */
    @Test void walletLimits() {
        TradeWallet w = new TradeWallet();
        // Zero and negative credits are both refused.
        assertFalse(w.credit(A, 0) || w.credit(A, -5));
        assertTrue(w.credit(A, MAX - 10));
        // After MAX - 10, a credit of 11 would overshoot by 1 and is refused. Integer.MAX_VALUE is
        // refused rather than wrapping around, and exactly 10 then brings the balance to MAX.
        assertFalse(w.credit(A, 11) || w.credit(A, Integer.MAX_VALUE));
        assertTrue(w.credit(A, 10));
        // B has no balance, so even a debit of 1 fails for B.
        assertFalse(w.debit(A, 0) || w.debit(A, -1) || w.debit(B, 1));
        assertTrue(w.debit(A, MAX));
        // Restores of -1 and MAX + 1 are out of range and must leave the zero balance from the
        // full debit untouched.
        w.restore(A, -1);
        w.restore(A, MAX + 1);
        assertEquals(0, w.balance(A));
        // cardValue takes tiers 1 to 6 only. Tier 6 is worth 32, matching the last duplicate value
        // in the default settings report.
        assertThrows(IllegalArgumentException.class, () -> TradeWallet.cardValue(0));
        assertThrows(IllegalArgumentException.class, () -> TradeWallet.cardValue(7));
        assertEquals(32, TradeWallet.cardValue(6));
        assertThrows(UnsupportedOperationException.class, () -> w.snapshot().put(B, 1));
    }

    /** Rule: TradeData accepts balances in range only, is dirty only after a change, and loads skipping bad keys and values. */
    @Test void tradeDataSaveLoad() {
        TradeData d = new TradeData();
        assertFalse(d.setBalance(A, -1) || d.setBalance(A, MAX + 1) || d.debit(A, 1));
        // Only refused changes were tried, so the m_77764_ flag must still be false.
        assertFalse(d.m_77764_());
        assertTrue(d.setBalance(A, 70000) && d.m_77764_());
        CompoundTag tag = d.m_7176_(new CompoundTag());
        // Adds a key that is not a UUID and a negative balance for B to the saved tag. Loading
        // must skip both, so B reads 0 while A keeps 70000.
        tag.m_128469_("Players").m_128405_("not-a-uuid", 5);
        tag.m_128469_("Players").m_128405_(B.toString(), -3);
        TradeData loaded = TradeData.load(tag);
        assertEquals(70000, loaded.balance(A));
        assertEquals(0, loaded.balance(B));
    }

    /** Rule: milestone requirements round up, only tiers 0-3 of known sets count, each tier once per player; saved masks keep bits 0-3. */
    @Test void milestones() {
        // Thresholds are quarters of the set size rounded up. For baseset's 102 cards, 25.5
        // becomes 26 and 76.5 becomes 77.
        assertEquals(List.of(26, 51, 77, 102), IntStream.range(0, 4).mapToObj(t -> MilestoneRules.required("baseset", t)).toList());
        // Reward packs for tiers 0 to 3 are 1, 2, 3 and 5; tier 4 gives 0.
        assertEquals(List.of(1, 2, 3, 5, 0), IntStream.range(0, 5).mapToObj(MilestoneRules::packs).toList());
        assertFalse(MilestoneRules.eligible("baseset", 25, 0, 0));
        assertTrue(MilestoneRules.eligible("baseset", 26, 0, 0));
        // Refused cases: tier 4, tier -1, an unknown set, and tier 3 when the mask value 8 already
        // has bit 3 set.
        assertFalse(MilestoneRules.eligible("baseset", 102, 0, 4) || MilestoneRules.eligible("baseset", 102, 0, -1)
                || MilestoneRules.eligible("nope", 102, 0, 0) || MilestoneRules.eligible("baseset", 102, 8, 3));
        MilestoneLedger l = new MilestoneLedger();
        // A claim of tier 1 sets bit 1, so A's mask reads 2. A second claim of the same tier fails
        // even with more cards, and B's claim is independent of A's.
        assertTrue(l.claim(A, "baseset", 1, 51));
        assertFalse(l.claim(A, "baseset", 1, 102));
        assertTrue(l.claim(B, "baseset", 1, 51));
        assertEquals(2, l.mask(A, "baseset"));
        // Restoring keeps only bits 0 to 3, so 0xFF is stored as 0xF, and a mask for an unknown
        // set is dropped.
        l.restore(A, "trocket", 0xFF);
        l.restore(A, "nope", 1);
        assertEquals(0xF, l.mask(A, "trocket"));
        assertEquals(0, l.mask(A, "nope"));
        CompoundTag tag = new CompoundTag(), players = new CompoundTag(), claims = new CompoundTag();
        claims.m_128405_("baseset", 3);
        players.m_128365_(A.toString(), claims);
        // Entries under a key that is not a UUID are dropped on load, so only A survives saving
        // with its mask of 3.
        players.m_128365_("bad", claims.m_6426_());
        tag.m_128365_("Players", players);
        CompoundTag saved = MilestoneData.load(tag).m_7176_(new CompoundTag()).m_128469_("Players");
        assertEquals(Set.of(A.toString()), saved.m_128431_());
        assertEquals(3, saved.m_128469_(A.toString()).m_128451_("baseset"));
    }

    /** Rule: any change voids confirmations; confirm needs the current revision and side 0 or 1; complete or cancel close once. */
    @Test void agreement() {
        TradeAgreement t = new TradeAgreement();
        // The first change moves the revision to 1. So confirm(0, 0) is stale, and sides 2 and -1
        // are invalid.
        t.changed();
        assertFalse(t.confirm(0, 0) || t.confirm(2, 1) || t.confirm(-1, 1));
        assertTrue(t.confirm(0, 1));
        // Completing needs both sides confirmed on the current revision; only side 0 has confirmed
        // so far.
        assertFalse(t.complete());
        // A change voids side 0's earlier confirmation and moves the revision to 2.
        t.changed();
        assertFalse(t.confirmed(0));
        assertTrue(t.confirm(0, 2) && t.confirm(1, 2));
        assertTrue(t.complete());
        assertFalse(t.complete() || t.cancel());
        // A change after completion no longer bumps the revision, which stays at 2.
        t.changed();
        assertEquals(2, t.revision());
        // A fresh agreement can be cancelled once. After that, cancel, complete and even confirm
        // at revision 0 all fail.
        TradeAgreement c = new TradeAgreement();
        assertTrue(c.cancel());
        assertFalse(c.cancel() || c.complete() || c.confirm(0, 0));
    }

    /** Rule: binder slots take only their own card; saved stacks move to their slot; an old version is dropped; exchange needs an exact snapshot. */
    @Test void binderInventory() {
        ItemStack card = new ItemStack(ModItems.card("mew151", 3), 3), pack = new ItemStack(ModItems.PACKS.get("mew151").get());
        int slot = CardSets.slot("mew151", 3);
        ItemStack binder = new ItemStack(ModItems.CARD_BINDER.get());
        CardBinderInventory inv = new CardBinderInventory(binder);
        // A pack has no binder slot, so its target slot is -1.
        assertEquals(-1, CardBinderInventory.targetSlot(pack));
        assertTrue(inv.isItemValid(slot, card));
        assertFalse(inv.isItemValid(slot + 1, card) || inv.isItemValid(0, pack));
        // Cards are saved out of place in slots 0 and 1, with 3 and 5 copies, and a pack in slot
        // 2. On load, the card's own slot ends with 5 rather than 8, and slots 0 and 2 are empty.
        ItemStackHandler old = new ItemStackHandler(CardBinderInventory.SIZE);
        old.setStackInSlot(0, card.m_41777_());
        old.setStackInSlot(1, new ItemStack(card.m_41720_(), 5));
        old.setStackInSlot(2, pack);
        binder.m_41784_().m_128365_("BinderInventory", old.serializeNBT());
        inv = new CardBinderInventory(binder);
        assertEquals(5, inv.getStackInSlot(slot).m_41613_());
        assertTrue(inv.getStackInSlot(0).m_41619_() && inv.getStackInSlot(2).m_41619_());
        ItemStack stale = new ItemStack(ModItems.CARD_BINDER.get());
        // A binder saved under an old CatalogVersion loses its contents on load.
        stale.m_41784_().m_128359_("CatalogVersion", "old");
        stale.m_41784_().m_128365_("BinderInventory", binder.m_41783_().m_128469_("BinderInventory"));
        assertTrue(new CardBinderInventory(stale).getStackInSlot(slot).m_41619_());
        CardBinderInventory live = inv;
        // Copies all 210 mew151 slots in card-number order as the snapshot the exchange compares
        // against.
        ItemStack[] snap = IntStream.rangeClosed(1, 210).mapToObj(n -> live.getStackInSlot(CardSets.slot("mew151", n)).m_41777_()).toArray(ItemStack[]::new);
        ItemStack[] changed = snap.clone();
        // Index 2 is card 3. Its stack is set to 3 copies while the binder holds 5, so this
        // snapshot does not match.
        changed[2] = card.m_41777_();
        long revision = inv.revision();
        // A 209-entry snapshot and a mismatched snapshot are both refused without touching the
        // revision.
        assertFalse(inv.exchangeDuplicates("mew151", Arrays.copyOf(snap, 209)) || inv.exchangeDuplicates("mew151", changed));
        assertEquals(revision, inv.revision());
        assertTrue(inv.exchangeDuplicates("mew151", snap));
        assertEquals(revision + 1, inv.revision());
        // After the exchange the slot holds 1 card. Reading a new inventory from the same binder
        // stack shows that the change was written back to it.
        assertEquals(1, new CardBinderInventory(binder).getStackInSlot(slot).m_41613_());
    }

    /** Rule: recovery stores copies, drops an empty cursor, and take returns the offers then the cursor exactly once. */
    @Test void recovery() {
        CompoundTag tag = new CompoundTag(), cursor = new CompoundTag(), offer = new CompoundTag();
        ListTag offers = new ListTag();
        offer.m_128359_("id", "offer");
        offers.add(offer);
        cursor.m_128359_("id", "cursor");
        // Changes made to offers and cursor after this store must not show up in what take
        // returns.
        TradeRecovery.store(tag, offers, cursor);
        offers.add(new CompoundTag());
        cursor.m_128359_("id", "changed");
        ListTag back = TradeRecovery.take(tag);
        assertEquals(List.of("offer", "cursor"), back.stream().map(t -> ((CompoundTag) t).m_128461_("id")).toList());
        // take returns the offers then the cursor, and empties the stored data, so a second take
        // gives nothing.
        assertTrue(TradeRecovery.take(tag).isEmpty());
        TradeRecovery.store(tag, offers, cursor);
        // A second store replaces the first. With an empty cursor, only the two offers come back.
        TradeRecovery.store(tag, offers, new CompoundTag());
        assertEquals(2, TradeRecovery.take(tag).size());
        TradeRecovery.store(tag, offers, cursor);
        TradeRecovery.clear(tag);
        assertTrue(tag.m_128456_());
    }

    /**
     * Builds a reply whose quantities array holds size zeros, with the given status.
     */
    static TradeNetwork.Reply reply(int size, String status) {
        return new TradeNetwork.Reply(3, 4, 0, 27, -9L, MAX, 44, new int[size], new int[] {1, 2}, status);
    }

    /** Rule: trade and player-trade packets survive the buffer; reply arrays over 512 and status over 256 are refused. */
    @Test void networkBuffers() {
        FriendlyByteBuf buf = new FriendlyByteBuf();
        // 70000 and Long.MIN_VALUE check that large and negative values survive the encode and
        // decode round trip.
        TradeNetwork.Request request = new TradeNetwork.Request(3, 70000, 2, 27, Long.MIN_VALUE);
        TradeNetwork.Request.encode(request, buf);
        assertEquals(request, TradeNetwork.Request.decode(buf));
        // 512 entries and 256 status characters are the largest accepted values.
        TradeNetwork.Reply sent = reply(512, "s".repeat(256));
        TradeNetwork.Reply.encode(sent, buf = new FriendlyByteBuf());
        TradeNetwork.Reply got = TradeNetwork.Reply.decode(buf);
        assertEquals(List.of(3, 4, 0, 27, -9L, MAX, 44, sent.status()), List.of(got.container(), got.request(), got.mode(), got.set(), got.token(), got.balance(), got.points(), got.status()));
        assertArrayEquals(sent.quantities(), got.quantities());
        assertArrayEquals(sent.unitValues(), got.unitValues());
        // A 513-entry array still encodes, but decoding it throws.
        TradeNetwork.Reply.encode(reply(513, ""), buf = new FriendlyByteBuf());
        FriendlyByteBuf big = buf;
        assertThrows(IllegalStateException.class, () -> TradeNetwork.Reply.decode(big));
        // A 257-character status is already refused at encode time.
        assertThrows(IllegalStateException.class, () -> TradeNetwork.Reply.encode(reply(0, "s".repeat(257)), new FriendlyByteBuf()));
        PlayerTradeNetwork.Confirm confirm = new PlayerTradeNetwork.Confirm(7, 0x12345);
        PlayerTradeNetwork.Confirm.encode(confirm, buf = new FriendlyByteBuf());
        assertEquals(confirm, PlayerTradeNetwork.Confirm.decode(buf));
    }
}
