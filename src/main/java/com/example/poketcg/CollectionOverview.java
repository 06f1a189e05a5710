/*
 * Summarises collection progress per entry and orders the entries for display.
 */
package com.example.poketcg;

import java.util.Comparator;
import java.util.List;

public final class CollectionOverview {
  /**
   * missing never drops below zero, and completion is 0.0 when total is 0. For example, 30 of 40
   * collected gives missing 10 and completion 0.75.
   */
  public record Entry(int index, int collected, int total, int duplicates, int readyRewards) { public int missing() { return Math.max(0, total - collected); } public double completion() { return total == 0 ? 0.0D : (double) collected / total; } }

  public static List<Entry> sorted(List<Entry> entries, int sort) {
    // Sort 1 puts the highest completion first, sort 2 the fewest missing, and any other value
    // sorts by index. Index breaks every tie, so the order is fixed.
    Comparator<Entry> order = switch (sort) { case 1 -> Comparator.comparingDouble(Entry::completion).reversed().thenComparingInt(Entry::index); case 2 -> Comparator.comparingInt(Entry::missing).thenComparingInt(Entry::index); default -> Comparator.comparingInt(Entry::index); };
    return entries.stream().sorted(order).toList();
  }
}
