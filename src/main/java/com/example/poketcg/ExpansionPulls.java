package com.example.poketcg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Packs for every set but the Base Set. A set's Standard pool is its cards labelled "Standard";
 * its hits are all its other cards.
 */
public final class ExpansionPulls {
    private static final Map<String, List<Integer>> STANDARD = new HashMap<>();
    private static final Map<String, List<Integer>> HITS = new HashMap<>();
    static {
        for (CardCatalog.Entry e : CardCatalog.load()) {
            if (e.set().equals("baseset")) continue;
            (e.label().equals("Standard") ? STANDARD : HITS)
                    .computeIfAbsent(e.set(), s -> new ArrayList<>()).add(e.number());
        }
    }

    /** mew151 and ascended: 5 cards, Normal 96/100 / Semi-god 3/100 / God 1/100. */
    public static int[] generate(String set, Random r) {
        return pack(set, r, 5, 5, 96, 3, 1);
    }

    /**
     * The size is minSize to maxSize, each equally likely. The kind is normal, semi-god or god
     * in proportion to the weights normal, semiGod and god. A normal pack ends in one hit with
     * chance 1/4, a semi-god pack ends in two hits, and a god pack is all hits. Standard cards
     * come first; each card of a pool is equally likely, repeats included.
     */
    public static int[] pack(String set, Random r, int minSize, int maxSize,
                             int normal, int semiGod, int god) {
        int size = minSize + r.nextInt(maxSize - minSize + 1);
        int roll = r.nextInt(normal + semiGod + god);
        int hits = roll < normal ? (r.nextInt(4) == 0 ? 1 : 0) : roll < normal + semiGod ? 2 : size;
        int[] cards = new int[size];
        for (int i = 0; i < size; i++) {
            List<Integer> pool = (i < size - hits ? STANDARD : HITS).get(set);
            cards[i] = pool.get(r.nextInt(pool.size()));
        }
        return cards;
    }
}
