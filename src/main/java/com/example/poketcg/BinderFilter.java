package com.example.poketcg;

import java.util.Locale;

/**
 * The binder's card filter, as pure logic.
 *
 * <p>A query reading as a number ({@code "4"}, {@code "#4"}) matches by set
 * number; anything else is a case-insensitive substring of the card name.</p>
 */
public final class BinderFilter {

    public static boolean matches(String query, String name, int number, int count,
                                  int tier, int view, int rarity) {
        // View 1 keeps only cards with count 0, and view 2 keeps only cards with at least two
        // copies. A rarity of 0 turns off the tier check.
        if (view == 1 && count != 0 || view == 2 && count < 2) return false;
        if (rarity != 0 && tier != rarity) return false;
        String q = query.strip().toLowerCase(Locale.ROOT);
        if (q.isEmpty()) return true;
        String digits = q.startsWith("#") ? q.substring(1) : q;
        // All-digit queries compare by number, so "#007" matches card 7. A digit run too long for
        // an int matches nothing; it does not fall back to the name search.
        if (digits.matches("[0-9]+")) {
            try {
                return number == Integer.parseInt(digits);
            } catch (NumberFormatException huge) {
                return false;
            }
        }
        return name.toLowerCase(Locale.ROOT).contains(q);
    }
}
