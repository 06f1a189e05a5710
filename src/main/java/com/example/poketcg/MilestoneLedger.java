/*
 * Keeps, for each player UUID and set id, a four-bit mask of milestone tiers already claimed.
 * claim checks MilestoneRules.eligible against the current mask, then stores the mask with that
 * tier's bit added. restore is the only writer, used both by claim and when loading saved values.
 */
package com.example.poketcg;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class MilestoneLedger {
    private final Map<UUID, Map<String, Integer>> players = new HashMap<>();

    public int mask(UUID player, String set) {
        return players.getOrDefault(player, Map.of()).getOrDefault(set, 0);
    }

    public boolean claim(UUID player, String set, int tier, int unlockedSlots) {
        int mask = mask(player, set);
        if (!MilestoneRules.eligible(set, unlockedSlots, mask, tier)) return false;
        // For example, claiming tier 2 on mask 0b0011 stores 0b0111.
        restore(player, set, mask | (1 << tier));
        return true;
    }

    public void restore(UUID player, String set, int mask) {
        // Sets whose CardSets size is zero or less are not recorded, so mask keeps returning 0 for
        // them.
        if (CardSets.size(set) <= 0) return;
        // mask & 0xF keeps only bits 0 to 3, matching the four tiers MilestoneRules accepts.
        players.computeIfAbsent(player, key -> new HashMap<>()).put(set, mask & 0xF);
    }

    /**
     * Both map levels are immutable copies, so callers cannot change the ledger through the
     * result.
     */
    public Map<UUID, Map<String, Integer>> snapshot() {
        Map<UUID, Map<String, Integer>> copy = new HashMap<>();
        players.forEach((player, sets) -> copy.put(player, Map.copyOf(sets)));
        return Map.copyOf(copy);
    }
}
