/*
 * Decides whether a killed mob drops booster packs and how many, using random sources the caller
 * passes in. Both overloads return null for no drop. The first makes a fixed roll on
 * random.applyAsInt(4), while the second takes its chance and pack counts from parameters.
 */
package com.example.poketcg;

import java.util.function.DoubleSupplier;
import java.util.function.IntUnaryOperator;

/** Mob pack-drop policy; random values are injected by the caller. */
public final class MobPackDropRules {
    public record Drop(int setIndex, int count) {}

    public static Drop roll(IntUnaryOperator random, int lootingLevel,
                            int setCount) {
        // Any result other than 0 means no drop; otherwise the count is 1 plus the looting level,
        // with negative looting treated as 0.
        if (random.applyAsInt(4) != 0) return null;
        return new Drop(random.applyAsInt(setCount),
            1 + Math.max(0, lootingLevel));
    }

    public static Drop roll(DoubleSupplier chance, IntUnaryOperator random,
                            int lootingLevel, int setCount, double probability,
                            int basePacks, int lootingBonus) {
        if (setCount <= 0 || probability <= 0.0D || basePacks <= 0) return null;
        // The draw must be strictly below probability, so with probability 0.25 a draw of exactly
        // 0.25 drops nothing.
        if (chance.getAsDouble() >= probability) return null;
        // Computed in long so the product cannot wrap, and negative looting or bonus counts as 0.
        // For example, base 1, looting 3 and bonus 2 give 7, and any total above 256 is capped at
        // 256.
        long unclamped = basePacks + (long) Math.max(0, lootingLevel)
            * Math.max(0, lootingBonus);
        int amount = (int) Math.min(256L, unclamped);
        return new Drop(random.applyAsInt(setCount), amount);
    }
}
