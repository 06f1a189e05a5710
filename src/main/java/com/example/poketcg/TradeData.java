/*
 * Persists trade point balances as world saved data by wrapping a TradeWallet and calling m_77762_
 * after each successful change. get fetches or creates the instance stored under the name
 * poketcg_trade_points. load rebuilds it from the Players compound, and m_7176_ writes it back,
 * keyed by UUID string.
 */
package com.example.poketcg;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.saveddata.SavedData;

/** Server-world balances stored independently from player inventory. */
public final class TradeData extends SavedData {
    private final TradeWallet wallet = new TradeWallet();

    public static TradeData get(ServerPlayer player) {
        return player.f_8924_.m_129783_().m_8895_()
                .m_164861_(TradeData::load, TradeData::new, "poketcg_trade_points");
    }

    /**
     * Keys that are not valid UUIDs are skipped, and restore drops values outside 0 to the maximum
     * balance.
     */
    public static TradeData load(CompoundTag tag) {
        TradeData data = new TradeData();
        CompoundTag players = tag.m_128469_("Players");
        for (String key : players.m_128431_()) {
            try {
                data.wallet.restore(UUID.fromString(key), players.m_128451_(key));
            } catch (IllegalArgumentException ignored) {
            }
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        CompoundTag players = new CompoundTag();
        wallet.snapshot().forEach((id, value) -> players.m_128405_(id.toString(), value));
        tag.m_128365_("Players", players);
        return tag;
    }

    /** Sets the balance directly; values outside 0 to the maximum balance are rejected. */
    public boolean setBalance(UUID id, int balance) {
        if (balance < 0 || balance > TradeWallet.MAX_BALANCE) return false;
        wallet.restore(id, balance);
        m_77762_();
        return true;
    }

    public int balance(UUID id) { return wallet.balance(id); }
    public boolean canCredit(UUID id, int amount) { return wallet.canCredit(id, amount); }

    /**
     * Mutators call m_77762_ only when the wallet accepted the change.
     */
    public boolean credit(UUID id, int amount) {
        if (!wallet.credit(id, amount)) return false;
        m_77762_();
        return true;
    }

    public boolean debit(UUID id, int amount) {
        if (!wallet.debit(id, amount)) return false;
        m_77762_();
        return true;
    }
}
