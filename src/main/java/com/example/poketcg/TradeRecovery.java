package com.example.poketcg;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;

/** Helpers that keep pending trade stacks under fixed keys so they can be taken back later. */
public final class TradeRecovery {
    private static final String OFFERS = "poketcg_trade_escrow";
    private static final String CURSOR = "poketcg_trade_cursor";

    public static void store(CompoundTag tag, ListTag offers, CompoundTag cursor) {
        // Stores copies, so later edits to the caller's tags do not change what is kept.
        tag.m_128365_(OFFERS, offers.m_6426_());
        // An empty cursor removes the key instead of storing an empty tag.
        if (cursor.m_128456_()) tag.m_128473_(CURSOR);
        else tag.m_128365_(CURSOR, cursor.m_6426_());
    }

    public static ListTag take(CompoundTag tag) {
        // 10 is the compound tag type id
        ListTag stacks = tag.m_128437_(OFFERS, 10).m_6426_();
        // The cursor stack is appended after the offers, and only when it is present and
        // non-empty.
        if (tag.m_128425_(CURSOR, 10) && !tag.m_128469_(CURSOR).m_128456_()) {
            stacks.add(tag.m_128469_(CURSOR).m_6426_());
        }
        // Both keys are cleared on take, so the same stacks cannot be taken back twice.
        clear(tag);
        return stacks;
    }

    public static void clear(CompoundTag tag) {
        tag.m_128473_(OFFERS);
        tag.m_128473_(CURSOR);
    }
}
