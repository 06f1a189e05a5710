/*
 * Holds two bit sets of card slots: favorites for flag 1 and wishlist for flag 2. Each is limited
 * to slots 0 through CardSets.TOTAL minus one and is stored as a long array under "Favorites" or
 * "Wishlist".
 */
package com.example.poketcg;

import java.util.BitSet;

import net.minecraft.nbt.CompoundTag;

public final class CollectionGoals {
  private final BitSet favorites = new BitSet();
  private final BitSet wishlist = new BitSet();

  private static boolean valid(int slot) { return slot >= 0 && slot < CardSets.TOTAL; }
  public boolean favorite(int slot) { return valid(slot) && favorites.get(slot); }
  public boolean wanted(int slot) { return valid(slot) && wishlist.get(slot); }

  public boolean set(int slot, int flag, boolean value) {
    if (!valid(slot) || flag < 1 || flag > 2) return false;
    BitSet target = flag == 1 ? favorites : wishlist;
    // Returns false when the bit already holds value, so callers can tell whether anything
    // changed.
    if (target.get(slot) == value) return false;
    target.set(slot, value);
    return true;
  }

  public CompoundTag save() {
    CompoundTag tag = new CompoundTag();
    tag.m_128388_("Favorites", favorites.toLongArray());
    tag.m_128388_("Wishlist", wishlist.toLongArray());
    return tag;
  }

  public static CollectionGoals load(CompoundTag tag) {
    CollectionGoals goals = new CollectionGoals();
    goals.favorites.or(BitSet.valueOf(tag.m_128467_("Favorites")));
    goals.wishlist.or(BitSet.valueOf(tag.m_128467_("Wishlist")));
    // Loaded bits at or beyond CardSets.TOTAL are cleared, so out-of-range slots never read as
    // set.
    for (BitSet bits : new BitSet[]{goals.favorites, goals.wishlist}) {
      if (bits.length() > CardSets.TOTAL) bits.clear(CardSets.TOTAL, bits.length());
    }
    return goals;
  }

  public static boolean matches(int view, int count, boolean favorite, boolean wanted) {
    // View 3 keeps favorites, view 4 keeps wishlist cards with a count of 0, and any other view
    // keeps everything.
    return switch (view) { case 3 -> favorite; case 4 -> wanted && count == 0; default -> true; };
  }
}
