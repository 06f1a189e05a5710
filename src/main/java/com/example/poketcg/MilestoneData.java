/*
 * Persists per-player milestone claim masks in one SavedData named "poketcg_milestones" and
 * delegates all rule logic to MilestoneLedger. get looks the data up from the player under that
 * fixed name, passing load and the no-arg constructor as the two factories. m_7176_ writes the
 * ledger back as Players, then player UUID, then set id mapped to mask. claim calls m_77762_ only
 * when the ledger accepted the claim.
 */
package com.example.poketcg;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.saveddata.SavedData;

public final class MilestoneData extends SavedData {
    private final MilestoneLedger ledger = new MilestoneLedger();

    public static MilestoneData get(ServerPlayer player) {
        return player.f_8924_.m_129783_().m_8895_().m_164861_(
            MilestoneData::load, MilestoneData::new, "poketcg_milestones");
    }

    public static MilestoneData load(CompoundTag tag) {
        MilestoneData data = new MilestoneData();
        CompoundTag players = tag.m_128469_("Players");
        for (String key : players.m_128431_()) {
            // A key that is not a valid UUID throws IllegalArgumentException, so that player's
            // entry is skipped and the loop moves on.
            try {
                UUID id = UUID.fromString(key);
                CompoundTag claims = players.m_128469_(key);
                // Each value goes through ledger.restore, so sets CardSets does not size are
                // dropped and masks are cut to their low four bits.
                for (String set : claims.m_128431_())
                    data.ledger.restore(id, set, claims.m_128451_(set));
            } catch (IllegalArgumentException ignored) {}
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        CompoundTag players = new CompoundTag();
        ledger.snapshot().forEach((id, sets) -> {
            CompoundTag claims = new CompoundTag();
            // Each set id becomes a key whose int value is that set's mask.
            sets.forEach(claims::m_128405_);
            players.m_128365_(id.toString(), claims);
        });
        tag.m_128365_("Players", players);
        return tag;
    }

    public int mask(ServerPlayer player, String set) {
        return ledger.mask(player.m_20148_(), set);
    }

    public boolean claim(ServerPlayer player, String set, int tier, int count) {
        if (!ledger.claim(player.m_20148_(), set, tier, count)) return false;
        m_77762_();
        return true;
    }
}
