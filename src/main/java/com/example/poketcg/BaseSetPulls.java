package com.example.poketcg;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Base Set packs of 6 cards: three commons, one uncommon, one energy, then a holo rare with
 * chance 1/3, else a rare.
 */
public final class BaseSetPulls {
    private static final List<Integer> COMMONS = new ArrayList<>();
    private static final List<Integer> UNCOMMONS = new ArrayList<>();
    private static final List<Integer> ENERGY = new ArrayList<>();
    private static final List<Integer> HOLOS = new ArrayList<>();
    private static final List<Integer> RARES = new ArrayList<>();
    static {
        // Numbers 96 to 102 are the energy cards, whatever their rarity.
        for (CardCatalog.Entry e : CardCatalog.load()) {
            if (!e.set().equals("baseset")) continue;
            if (e.number() > 95) ENERGY.add(e.number());
            else if (e.rarity().equals("COMMON")) COMMONS.add(e.number());
            else if (e.rarity().equals("UNCOMMON")) UNCOMMONS.add(e.number());
            else if (e.rarity().equals("HOLO_RARE")) HOLOS.add(e.number());
            else if (e.rarity().equals("RARE")) RARES.add(e.number());
        }
    }

    public static int[] generate(Random r) {
        return new int[] {pick(COMMONS, r), pick(COMMONS, r), pick(COMMONS, r), pick(UNCOMMONS, r),
                pick(ENERGY, r), r.nextInt(3) == 0 ? pick(HOLOS, r) : pick(RARES, r)};
    }

    private static int pick(List<Integer> pool, Random r) {
        return pool.get(r.nextInt(pool.size()));
    }
}
