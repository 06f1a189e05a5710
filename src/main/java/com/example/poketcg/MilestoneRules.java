/*
 * Pure arithmetic for milestone tiers 0 to 3. percent and packs give each tier's threshold and
 * reward, required turns the percent into a card count, and eligible combines the range, count and
 * claimed-bit checks.
 */
package com.example.poketcg;

/** Progress milestones at 25/50/75/100 percent of one set. */
public final class MilestoneRules {
    public static int percent(int tier) { return (tier + 1) * 25; }

    public static int packs(int tier) {
        return switch (tier) { case 0 -> 1; case 1 -> 2; case 2 -> 3; case 3 -> 5; default -> 0; };
    }

    public static int total(String set) { return CardSets.size(set); }

    public static int required(String set, int tier) {
        // Rounds up: a 165-card set at tier 0 needs (165 * 25 + 99) / 100 = 42 cards, not 41.
        return (total(set) * percent(tier) + 99) / 100;
    }

    public static boolean eligible(String set, int unlockedSlots, int claimed, int tier) {
        // tier must be 0 to 3 and its bit in claimed still clear; for example, claimed 0b0001
        // rejects tier 0 but not tier 1.
        return tier >= 0 && tier < 4 && total(set) > 0
            && unlockedSlots >= required(set, tier)
            && (claimed & (1 << tier)) == 0;
    }
}
