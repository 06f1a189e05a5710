/*
 * Splits a set's card numbers into display pages. Numbers from 1 to the set size are bucketed by
 * the rarity tier the caller's function returns, and each tier is cut into pages of at most
 * PAGE_SIZE numbers. Pages come out ordered by tier, then by page, and a tier with no cards yields
 * no pages.
 */
package com.example.poketcg;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntUnaryOperator;

/** JEI page model: card numbers grouped by rarity tier and split into pages. */
public final class JeiPullPages {
    public static final int PAGE_SIZE = 18;

    public record Page(String set, int tier, int page, int pageCount,
                       List<Integer> numbers) {
        /**
         * Copies the list, so a Page never keeps the subList views that forSet builds.
         */
        public Page { numbers = List.copyOf(numbers); }
    }

    public static List<Page> forSet(String set, IntUnaryOperator rarity) {
        int total = CardSets.size(set);
        if (total == 0) throw new IllegalArgumentException("Unknown set");
        List<List<Integer>> groups = new ArrayList<>();
        for (int tier = 0; tier < 6; tier++) groups.add(new ArrayList<>());
        for (int number = 1; number <= total; number++) {
            int tier = rarity.applyAsInt(number);
            // Tiers must be 1 through 6; any other value aborts the whole set rather than skipping
            // that card.
            if (tier < 1 || tier > 6) throw new IllegalArgumentException("Rarity");
            groups.get(tier - 1).add(number);
        }
        List<Page> pages = new ArrayList<>();
        for (int tier = 1; tier <= 6; tier++) {
            List<Integer> numbers = groups.get(tier - 1);
            // Ceiling division: 40 numbers give (40 + 17) / 18 = 3 pages holding 18, 18 and 4,
            // while 0 numbers give 0 pages.
            int pageCount = (numbers.size() + PAGE_SIZE - 1) / PAGE_SIZE;
            for (int page = 0; page < pageCount; page++) {
                // page is stored 1-based, while the subList bounds use the 0-based index.
                pages.add(new Page(set, tier, page + 1, pageCount,
                    numbers.subList(page * PAGE_SIZE,
                        Math.min(numbers.size(), (page + 1) * PAGE_SIZE))));
            }
        }
        return List.copyOf(pages);
    }
}
