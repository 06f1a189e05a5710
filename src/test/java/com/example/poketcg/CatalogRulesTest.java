/*
 * Checks the card catalog, every set's pack generator, the JEI pull pages and the mob drop roll
 * against fixed expectations. CAT is loaded once and shared by all tests. card() and label() both
 * resolve a set and printed number through CardSets.slot, so most assertions also depend on slot
 * returning the catalog index. The pack tests seed their Random, so the sampled packs are the same
 * on every run.
 */
package com.example.poketcg;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import java.util.stream.IntStream;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class CatalogRulesTest extends TestHost {
    /**
     * Loaded once for the class; catalog() requires entry i to sit at CardSets.slot(set, number)
     * == i, which label() relies on when it indexes this list.
     */
    static final List<CardCatalog.Entry> CAT = CardCatalog.load();
    static BaseCardItem card(String set, int n) { return (BaseCardItem) ModItems.card(set, n); }
    static String label(String set, int n) { return CAT.get(CardSets.slot(set, n)).label(); }

    /** Rule: catalog order is CardSets.slot order for every card; base set and mew151 rarities, labels and promos. */
    @Test void catalog() {
        assertEquals(CardSets.TOTAL, CAT.size());
        for (int i = 0; i < CAT.size(); i++) {
            CardCatalog.Entry e = CAT.get(i);
            // Index, slot and registered item must line up, so the catalog and ModItems.ALL_CARDS
            // share one order and each item id is set/code.
            assertEquals(i, CardSets.slot(e.set(), e.number()));
            assertEquals(e.set() + "/" + e.code(), ModItems.ALL_CARDS.get(i).getId().m_135815_());
            BaseCardItem item = card(e.set(), e.number());
            assertEquals(List.of(e.set(), e.rarity(), e.label()), List.of(item.getSetId(), item.getRarity().name(), item.getRarityName()));
        }
        // slot answers -1 instead of throwing for number 0, for 103 (past the 102 base set cards)
        // and for an unknown set, while ModItems.card throws for mew151 #211.
        assertEquals(List.of(-1, -1, -1), List.of(CardSets.slot("baseset", 0), CardSets.slot("baseset", 103), CardSets.slot("nope", 1)));
        assertThrows(IllegalArgumentException.class, () -> ModItems.card("mew151", 211));
        // One letter per base set card, taken from its rarity name; the expected string is
        // run-length coded, 16+6+20+27+10+11+5+1+6 = 102 cards.
        String base = IntStream.rangeClosed(1, 102).mapToObj(n -> card("baseset", n).getRarity().name().substring(0, 1)).reduce("", String::concat);
        assertEquals("H".repeat(16) + "R".repeat(6) + "U".repeat(20) + "C".repeat(27) + "R".repeat(10) + "U".repeat(11) + "C".repeat(5) + "U" + "C".repeat(6), base);
        // Card 16 is the last H in that string and 17 the first R, so the m_41790_ flag must
        // switch off exactly at this boundary.
        assertTrue(new ItemStack(card("baseset", 16)).m_41790_());
        assertFalse(new ItemStack(card("baseset", 17)).m_41790_());
        assertEquals(List.of("Pokemon", "Trainer", "Energy"), List.of(card("baseset", 69).getCategory(), card("baseset", 95).getCategory(), card("baseset", 96).getCategory()));
        // Each row is {last number, tier}; the loop moves to the next row once n passes its last
        // number, so 1-93 is tier 1, 94-144 tier 2, and 208-210 are tier 4 but labelled Promo.
        int[][] tiers = {{93, 1}, {144, 2}, {165, 3}, {182, 4}, {196, 5}, {207, 6}, {210, 4}};
        String[] labels = {"Standard", "Standard", "Standard", "Double Rare", "Illustration Rare", "Special Illustration Rare", "Promo"};
        for (int n = 1, t = 0; n <= 210; n++) {
            if (n > tiers[t][0]) t++;
            assertEquals(tiers[t][1], card("mew151", n).getRarity().tier(), "mew151 #" + n);
            assertEquals(labels[t], card("mew151", n).getRarityName());
            // Numbers above 207 are promotional; the flag tracks tier, so 183 onward, promos
            // included, must have it.
            assertEquals(n > 207 ? "Promotional card" : "Printed card", card("mew151", n).getCategory());
            assertEquals(tiers[t][1] >= 4, new ItemStack(card("mew151", n)).m_41790_());
        }
        // Sets place the promo split at different numbers: ascended turns promotional at 296,
        // mew151 at 208.
        assertEquals("Promotional card", card("ascended", 296).getCategory());
        assertEquals("Printed card", card("ascended", 295).getCategory());
    }

    /** Rule: every set's pull module: pack size per packInfo, numbers in the set, Standard before hits, god/semi-god packs per odds. */
    @Test void pullModules() {
        Random r = new Random(7);
        for (String set : CardSets.IDS) {
            // Base set is skipped because its packs use fixed slots, checked separately in
            // baseSetSlots.
            if (set.equals("baseset")) continue;
            String odds = CardSets.odds(set);
            Set<Integer> sizes = new TreeSet<>(), hitCounts = new TreeSet<>();
            for (int i = 0; i < 3000; i++) {
                int[] pack = AllSetPulls.generate(set, r);
                sizes.add(pack.length);
                int hits = 0;
                for (int n : pack) {
                    assertTrue(CardSets.slot(set, n) >= 0, set + " #" + n);
                    // Any label other than Standard counts as a hit; once a hit is seen a later
                    // Standard card fails, so hits must come last in a pack.
                    boolean hit = !label(set, n).equals("Standard");
                    assertFalse(!hit && hits > 0, set + " Standard after hit");
                    if (hit) hits++;
                }
                // An all-hit pack is filed as 9 whatever its length, e.g. a 5-card all-hit pack
                // adds 9, not 5, so god packs form one bucket.
                hitCounts.add(hits == pack.length ? 9 : hits);
            }
            assertEquals(CardSets.packInfo(set), sizes.size() == 2 ? "5 or 6 cards" : sizes.iterator().next() + " cards", set);
            // Every set must yield 0-hit and 1-hit packs; 2 is required exactly when the odds text
            // mentions Semi-god, and 9 exactly when it mentions God. The match is case-sensitive,
            // so Semi-god alone does not count as God, and equality means any extra hit count also
            // fails.
            Set<Integer> expected = new TreeSet<>(List.of(0, 1));
            if (odds.contains("Semi-god")) expected.add(2);
            if (odds.contains("God")) expected.add(9);
            assertEquals(expected, hitCounts, set);
        }
        assertThrows(IllegalArgumentException.class, () -> AllSetPulls.generate("nope", r));
    }

    /** Rule: base set packs are 3 commons, an uncommon, an energy and a rare or holo rare. */
    @Test void baseSetSlots() {
        Random r = new Random(3);
        Set<String> last = new HashSet<>();
        for (int i = 0; i < 2000; i++) {
            int[] p = AllSetPulls.generate("baseset", r);
            assertEquals(6, p.length);
            // Slots 0-2 must be common and slot 3 uncommon, all numbered 95 or below; slot 4 stays
            // in 96-102, where card 96 is an Energy.
            for (int j = 0; j < 4; j++) assertEquals(j < 3 ? CardRarity.COMMON : CardRarity.UNCOMMON, card("baseset", p[j]).getRarity());
            assertTrue(Math.max(p[0], Math.max(p[1], Math.max(p[2], p[3]))) <= 95);
            assertTrue(p[4] >= 96 && p[4] <= 102);
            last.add(card("baseset", p[5]).getRarity().name());
        }
        // Over 2000 seeded packs the last slot must show both RARE and HOLO_RARE and nothing else.
        assertEquals(Set.of("RARE", "HOLO_RARE"), last);
    }

    /** Rule: JeiPullPages groups by tier into pages of 18 and rejects unknown sets and tiers. */
    @Test void jeiPages() {
        // Tier 2 for cards 1-40 and 6 for 41-102: 40 cards split into 18+18+4 and 62 into
        // 18+18+18+8, with page numbers restarting per tier.
        List<JeiPullPages.Page> pages = JeiPullPages.forSet("baseset", n -> n <= 40 ? 2 : 6);
        assertEquals(List.of("2 1/3 18", "2 2/3 18", "2 3/3 4", "6 1/4 18", "6 2/4 18", "6 3/4 18", "6 4/4 8"),
                pages.stream().map(p -> p.tier() + " " + p.page() + "/" + p.pageCount() + " " + p.numbers().size()).toList());
        // The last tier-2 page keeps ascending order, 37 to 40, and the tier-6 pages start at 41.
        assertEquals(List.of(37, 38, 39, 40), pages.get(2).numbers());
        assertEquals(41, pages.get(3).numbers().get(0));
        assertThrows(IllegalArgumentException.class, () -> JeiPullPages.forSet("nope", n -> 1));
        // Tier values 0 and 7 are refused just like an unknown set.
        assertThrows(IllegalArgumentException.class, () -> JeiPullPages.forSet("baseset", n -> 0));
        assertThrows(IllegalArgumentException.class, () -> JeiPullPages.forSet("baseset", n -> 7));
    }

    /** Rule: MobPackDropRules roll: chance, disabled settings, looting bonus, negatives and the 256 clamp. */
    @Test void dropRules() {
        // A roll of 0.5 against a 0.5 chance gives no drop, so the roll must be strictly below the
        // chance.
        assertNull(MobPackDropRules.roll(() -> 0.5, n -> 0, 0, 3, 0.5, 1, 1));
        // Count 7 = 1 base + looting 3 × 2 per level; the set picker n -> n - 1 receives 3 and
        // returns index 2.
        assertEquals(new MobPackDropRules.Drop(2, 7), MobPackDropRules.roll(() -> 0.49, n -> n - 1, 3, 3, 0.5, 1, 2));
        // A zero fourth argument, zero chance or zero base count each give null even when the roll
        // is 0.
        assertNull(MobPackDropRules.roll(() -> 0, n -> 0, 0, 0, 1, 1, 1));
        assertNull(MobPackDropRules.roll(() -> 0, n -> 0, 0, 3, 0, 1, 1));
        assertNull(MobPackDropRules.roll(() -> 0, n -> 0, 0, 3, 1, 0, 1));
        // Negative looting and a negative per-level amount both leave only the base 4, so they add
        // nothing.
        assertEquals(4, MobPackDropRules.roll(() -> 0, n -> 0, -5, 3, 1, 4, 3).count());
        assertEquals(4, MobPackDropRules.roll(() -> 0, n -> 0, 5, 3, 1, 4, -3).count());
        // Integer.MAX_VALUE looting × 64 would overflow an int; the count is expected to be
        // clamped to 256.
        assertEquals(256, MobPackDropRules.roll(() -> 0, n -> 0, Integer.MAX_VALUE, 3, 1, 64, 64).count());
    }
}
