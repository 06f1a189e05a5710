/*
 * Tests plain data rules without the game host: pack history records and snapshots, binder
 * filtering, collection goal bits, saved preference numbers, overview sorting, UI fit scale and
 * network message round trips. Each test builds its own objects; u is one random player id reused
 * inside a test.
 */
package com.example.poketcg;

import static org.junit.jupiter.api.Assertions.*;

import com.example.poketcg.client.BinderPreferences;
import java.util.BitSet;
import java.util.List;
import java.util.Properties;
import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.FriendlyByteBuf;
import org.junit.jupiter.api.Test;

class HistoryRulesTest {
    final UUID u = UUID.randomUUID();

    /** J4/J9: fresh-pull masks, duplicates in a pack, totals, 60 recent, 9 best by tier, invalid packs refused. */
    @Test void packHistory() {
        PackHistoryData d = new PackHistoryData();
        // The result is a bit per card that is a fresh pull: for 5,5,6 the first 5 and the 6 are
        // new, the repeated 5 is not, giving 0b101.
        assertEquals(0b101, d.record(u, "baseset", new int[] {5, 5, 6}, new int[] {1, 1, 1}, 1));
        // 6 was already pulled, 7 is new, giving 0b10.
        assertEquals(0b10, d.record(u, "baseset", new int[] {6, 7}, new int[] {1, 2}, 2));
        CompoundTag s = d.snapshot(u, "baseset");
        assertEquals(2, s.m_128454_("Packs"));
        // Rarity counts are indexed by tier minus one: the tiers 1,1,1 and 1,2 give four tier-1
        // and one tier-2 across the two packs.
        assertArrayEquals(new long[] {4, 1, 0, 0, 0, 0}, s.m_128467_("Rarities"));
        d.record(u, "mew151", new int[] {1, 2, 3, 2}, new int[] {2, 6, 4, 6}, 3);
        ListTag best = d.snapshot(u, "mew151").m_128437_("Best", 10);
        assertEquals(3, best.size());
        // Best is ordered by tier, 2 (tier 6) then 3 (tier 4) then 1 (tier 2), and the repeated
        // number 2 appears once.
        for (int i = 0; i < 3; i++) assertEquals(new int[] {2, 3, 1}[i], best.m_128728_(i).m_128451_("Number"));
        for (int p = 0; p < 12; p++) {
            int[] n = new int[5], t = new int[5];
            // 12 packs of 5 pull numbers 10-69, with tier 1 + n % 6 cycling through all six tiers.
            for (int j = 0; j < 5; j++) { n[j] = 10 + p * 5 + j; t[j] = 1 + n[j] % 6; }
            d.record(u, "baseset", n, t, 3 + p);
        }
        s = d.snapshot(u, "baseset");
        // 65 base set cards have been pulled but Recent keeps 60, newest first, so it starts with
        // 69.
        assertEquals(60, s.m_128437_("Recent", 10).size());
        assertEquals(69, s.m_128437_("Recent", 10).m_128728_(0).m_128451_("Number"));
        best = s.m_128437_("Best", 10);
        // Tier 6 falls on 11, 17, ..., 65, ten numbers; Best keeps 9, newest first, so 65 leads
        // and 11 is dropped.
        assertEquals(9, best.size());
        assertEquals(65, best.m_128728_(0).m_128451_("Number"));
        for (int i = 0; i < 9; i++) assertEquals(6, best.m_128728_(i).m_128451_("Tier"));
        // Refused inputs: mismatched lengths, an empty pack, 17 cards, number 0, number 103, tier
        // 0 and tier 7.
        int[][][] bad = {{{1}, {1, 1}}, {{}, {}}, {new int[17], new int[17]}, {{0}, {1}}, {{103}, {1}}, {{1}, {0}}, {{1}, {7}}};
        for (int[][] b : bad) assertThrows(IllegalArgumentException.class, () -> d.record(u, "baseset", b[0], b[1], 0));
        assertThrows(IllegalArgumentException.class, () -> d.record(u, "nope", new int[] {1}, new int[] {1}, 0));
        // 14 = 2 + 12 packs, so the refused records did not change the count.
        assertEquals(14, d.snapshot(u, "baseset").m_128454_("Packs"));
    }

    /** J7: number search, name search, views and rarity in BinderFilter. */
    @Test void binderFilter() {
        // A #-prefixed number with leading zeros matches card 7, but a bare 7 does not match card
        // 17 even though its name contains 17.
        assertTrue(BinderFilter.matches("#007", "x", 7, 0, 1, 0, 0));
        assertFalse(BinderFilter.matches("7", "Card 17", 17, 0, 1, 0, 0));
        // A number too large for an int matches nothing, even when the name is that same text.
        assertFalse(BinderFilter.matches("99999999999", "99999999999", 1, 0, 1, 0, 0));
        // Name search trims the query and ignores case.
        assertTrue(BinderFilter.matches(" PIKA ", "Pikachu", 25, 0, 1, 0, 0));
        assertFalse(BinderFilter.matches("pika", "Raichu", 26, 0, 1, 0, 0));
        assertTrue(BinderFilter.matches("", "a", 1, 0, 1, 1, 0));
        assertFalse(BinderFilter.matches("", "a", 1, 1, 1, 1, 0));
        assertFalse(BinderFilter.matches("", "a", 1, 1, 1, 2, 0));
        assertTrue(BinderFilter.matches("", "a", 1, 2, 1, 2, 0));
        assertFalse(BinderFilter.matches("", "a", 1, 0, 4, 0, 3));
        assertTrue(BinderFilter.matches("", "a", 1, 0, 3, 0, 3));
    }

    /** J8: goal bits refuse bad slots, flags and no-op changes; loading drops bits past TOTAL; goal views. */
    @Test void collectionGoals() {
        CollectionGoals g = new CollectionGoals();
        // Slots outside 0 to TOTAL-1 and flag 3 are refused; setting a bit that is already set
        // returns false.
        assertFalse(g.set(-1, 1, true));
        assertFalse(g.set(CardSets.TOTAL, 1, true));
        assertFalse(g.set(0, 3, true));
        assertTrue(g.set(0, 2, true));
        assertFalse(g.set(0, 2, true));
        assertTrue(g.wanted(0) && !g.favorite(0));
        BitSet bits = new BitSet();
        // The bit at TOTAL + 3 is dropped on load, so the saved array's highest bit is TOTAL - 1
        // and its length is exactly TOTAL.
        bits.set(CardSets.TOTAL - 1);
        bits.set(CardSets.TOTAL + 3);
        CompoundTag tag = new CompoundTag();
        tag.m_128388_("Favorites", bits.toLongArray());
        CollectionGoals loaded = CollectionGoals.load(tag);
        assertTrue(loaded.favorite(CardSets.TOTAL - 1));
        assertEquals(CardSets.TOTAL, BitSet.valueOf(loaded.save().m_128467_("Favorites")).length());
        assertTrue(CollectionGoals.matches(3, 5, true, false));
        assertFalse(CollectionGoals.matches(3, 0, false, true));
        assertTrue(CollectionGoals.matches(4, 0, false, true));
        assertFalse(CollectionGoals.matches(4, 1, false, true));
        assertTrue(CollectionGoals.matches(1, 0, false, false));
    }

    /** J7/J13: saved numbers clamp, overview sort orders, the UI fit scale. */
    @Test void preferencesOverviewAndScale() {
        Properties p = new Properties();
        p.setProperty("neg", "-5");
        p.setProperty("big", "99");
        p.setProperty("text", "x");
        // Negative, non-numeric and absent values fall back to 0; 99 is clamped to the maximum 20.
        assertEquals(0, BinderPreferences.number(p, "neg", 20));
        assertEquals(20, BinderPreferences.number(p, "big", 20));
        assertEquals(0, BinderPreferences.number(p, "text", 20));
        assertEquals(0, BinderPreferences.number(p, "absent", 20));
        var a = new CollectionOverview.Entry(0, 10, 100, 0, 0);
        var b = new CollectionOverview.Entry(1, 5, 10, 0, 0);
        var c = new CollectionOverview.Entry(2, 5, 10, 0, 0);
        var e = new CollectionOverview.Entry(3, 12, 10, 0, 0);
        // Owning 12 of 10 gives 0 missing, not -2, and a 0-card entry has completion 0.0 rather
        // than dividing by zero.
        assertEquals(0, e.missing());
        assertEquals(0.0, new CollectionOverview.Entry(4, 0, 0, 0, 0).completion());
        assertEquals(List.of(e, b, c, a), CollectionOverview.sorted(List.of(a, b, c, e), 1));
        // b and c tie; b still comes first from a shuffled input, so ties fall back to index
        // order.
        assertEquals(List.of(e, b, c, a), CollectionOverview.sorted(List.of(c, a, e, b), 2));
        // An unrecognised sort mode such as 7 returns plain index order.
        assertEquals(List.of(a, b, c, e), CollectionOverview.sorted(List.of(e, c, b, a), 7));
        // Scale is the smaller ratio of screen to content: 427/854 = 0.5 and 240/480 = 0.5.
        assertEquals(0.5f, UiLayout.fitScale(427, 240, 854, 100));
        assertEquals(0.5f, UiLayout.fitScale(427, 240, 100, 480));
        // Scale never exceeds 1 and zero content sizes give 1, while a zero screen gives the 0.01
        // floor.
        assertEquals(1f, UiLayout.fitScale(427, 240, 100, 100));
        assertEquals(1f, UiLayout.fitScale(427, 240, 0, 0));
        assertEquals(0.01f, UiLayout.fitScale(0, 0, 100, 100));
    }

    /** J8/J9: goal and history request/reply messages survive the network buffer. */
    @Test void networkBuffers() {
        CompoundTag data = new CompoundTag();
        data.m_128356_("Packs", 3);
        FriendlyByteBuf buf = new FriendlyByteBuf();
        // All five messages go through one buffer and must decode in the order written, so each
        // decode reads exactly what its encode wrote.
        HistoryNetwork.Request.encode(new HistoryNetwork.Request(300, 27), buf);
        HistoryNetwork.Reply.encode(new HistoryNetwork.Reply(7, 1, data), buf);
        GoalNetwork.Request.encode(new GoalNetwork.Request(5, -1, 2, true), buf);
        GoalNetwork.Reply.encode(new GoalNetwork.Reply(9, data), buf);
        GoalNetwork.Reply.encode(new GoalNetwork.Reply(9, null), buf);
        assertEquals(new HistoryNetwork.Request(300, 27), HistoryNetwork.Request.decode(buf));
        assertEquals(new HistoryNetwork.Reply(7, 1, data), HistoryNetwork.Reply.decode(buf));
        assertEquals(new GoalNetwork.Request(5, -1, 2, true), GoalNetwork.Request.decode(buf));
        assertEquals(new GoalNetwork.Reply(9, data), GoalNetwork.Reply.decode(buf));
        // A reply encoded with null data decodes with null data.
        assertNull(GoalNetwork.Reply.decode(buf).data());
    }
}
