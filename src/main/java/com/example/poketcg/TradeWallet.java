/*
 * Keeps per-player balances in an in-memory map, treating absent players as 0 and keeping every
 * stored value within 0 to MAX_BALANCE; TradeData handles persistence.
 */
package com.example.poketcg;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** Independent per-player balance without touching the player inventory. */
public final class TradeWallet {
    public static final int MAX_BALANCE = 2_000_000_000;
    public static final int PACK_PRICE = 32;
    private final Map<UUID, Integer> balances = new HashMap<>();

    /**
     * The value doubles per tier: tier 1 gives 1, and tier 6 gives 1 << 5 = 32.
     */
    public static int cardValue(int tier) {
        if (tier < 1 || tier > 6) throw new IllegalArgumentException("rarity tier");
        return 1 << (tier - 1);
    }
    public int balance(UUID player) { return balances.getOrDefault(player, 0); }
    public boolean canCredit(UUID player, int amount) {
        // Compares against the remaining headroom instead of adding, so the int cannot overflow.
        // At 1,999,999,990 a credit of 20 exceeds the headroom of 10 and fails.
        return amount > 0 && amount <= MAX_BALANCE - balance(player);
    }
    public boolean credit(UUID player, int amount) {
        if (!canCredit(player, amount)) return false;
        balances.put(player, balance(player) + amount);
        return true;
    }
    public boolean debit(UUID player, int amount) {
        if (amount <= 0 || amount > balance(player)) return false;
        balances.put(player, balance(player) - amount);
        return true;
    }
    public void restore(UUID player, int balance) {
        if (balance >= 0 && balance <= MAX_BALANCE) balances.put(player, balance);
    }
    public Map<UUID, Integer> snapshot() { return Map.copyOf(balances); }
}
