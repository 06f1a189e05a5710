/*
 * Stores pack-opening history as saved data, one compound per player UUID and, inside it, one per
 * set. Each set compound counts packs, totals pulls per rarity tier, keeps a bitset of card
 * numbers seen, and keeps the 60 most recent pulls and up to nine best ones. get fetches or
 * creates the instance named "poketcg_pack_history". The ServerPlayer form of record turns stacks
 * into numbers and tiers and calls the UUID form, which validates, updates and writes back the
 * tags, and returns a bitmask of first-time numbers. load, save and snapshot all hand over copies
 * of the stored tags.
 */
package com.example.poketcg;

import java.util.Arrays;
import java.util.BitSet;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.saveddata.SavedData;

/** Per-player, per-set pack history: pack count, rarity totals, seen numbers,
 *  the 60 most recent pulls and the nine best. */
public final class PackHistoryData extends SavedData {
    /**
     * Keyed by the player's UUID string, then by set id.
     */
    private CompoundTag players = new CompoundTag();

    public static PackHistoryData get(ServerPlayer player) {
        return player.f_8924_.m_129783_().m_8895_().m_164861_(
                PackHistoryData::load, PackHistoryData::new, "poketcg_pack_history");
    }

    public static PackHistoryData load(CompoundTag tag) {
        PackHistoryData data = new PackHistoryData();
        // A copy, so the stored data never shares a tag with the tag it was loaded from.
        data.players = tag.m_128469_("Players").m_6426_();
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        // Writes a copy, so changes after saving cannot reach the written tag.
        tag.m_128365_("Players", players.m_6426_());
        return tag;
    }

    public CompoundTag snapshot(UUID player, String set) {
        // Returns a copy so a caller cannot change the stored history through it.
        return players.m_128469_(player.toString()).m_128469_(set).m_6426_();
    }

    /** Records a pack of pulled cards; returns the fresh-pull mask. */
    public int record(ServerPlayer player, String set, List<ItemStack> stacks) {
        int[] numbers = new int[stacks.size()];
        int[] tiers = new int[stacks.size()];
        for (int i = 0; i < stacks.size(); i++) {
            // Every stack must hold a BaseCardItem; any other item throws ClassCastException here
            // before anything is recorded.
            BaseCardItem card = (BaseCardItem) stacks.get(i).m_41720_();
            numbers[i] = card.getCardNumber();
            tiers[i] = card.getRarity().tier();
        }
        // Wall-clock milliseconds become the "Time" of each entry.
        return record(player.m_20148_(), set, numbers, tiers, System.currentTimeMillis());
    }

    /** Records a pack by card numbers and rarity tiers; bit i of the result is set
     *  when card i is a number not seen before in this set. */
    public int record(UUID player, String set, int[] numbers, int[] tiers, long opened) {
        // A pack must name a known set and hold 1 to 16 cards with one tier per card; the cap
        // keeps every card's bit inside the int mask.
        if (!Arrays.asList(CardSets.IDS).contains(set) || numbers.length != tiers.length
                || numbers.length == 0 || numbers.length > 16) {
            throw new IllegalArgumentException("Invalid pack");
        }
        for (int i = 0; i < numbers.length; i++) {
            // Each number must have a slot in the set, and tiers run 1 to 6 so that tier - 1
            // indexes the six rarity totals.
            if (CardSets.slot(set, numbers[i]) < 0 || tiers[i] < 1 || tiers[i] > 6) {
                throw new IllegalArgumentException("Invalid card");
            }
        }
        String key = player.toString();
        CompoundTag playerTag = players.m_128469_(key);
        CompoundTag setTag = playerTag.m_128469_(set);
        // Math.max clamps a negative stored count to 0 before counting this pack.
        long pack = Math.max(0, setTag.m_128454_("Packs"));
        // Saturate instead of overflowing.
        if (pack < Long.MAX_VALUE) pack++;
        setTag.m_128356_("Packs", pack);
        long[] rarities = setTag.m_128467_("Rarities");
        // A stored array of any other length is replaced by six zeros, which drops its old totals.
        if (rarities.length != 6) rarities = new long[6];
        // Card number n is stored as bit n - 1.
        BitSet seen = BitSet.valueOf(setTag.m_128467_("Seen"));
        // 10 is the NBT type id for compound tags, so only compound entries are read.
        ListTag recent = setTag.m_128437_("Recent", 10);
        ListTag best = setTag.m_128437_("Best", 10);
        int mask = 0;
        for (int i = 0; i < numbers.length; i++) {
            int number = numbers[i], tier = tiers[i];
            // Freshness is tested before the bit is set, so a number pulled twice in one pack
            // counts as new only once: numbers {4, 4} with 4 unseen give mask 0b01 = 1.
            boolean fresh = !seen.get(number - 1);
            seen.set(number - 1);
            if (fresh) mask |= 1 << i;
            if (rarities[tier - 1] < Long.MAX_VALUE) rarities[tier - 1]++;
            CompoundTag entry = new CompoundTag();
            entry.m_128405_("Number", number); entry.m_128405_("Tier", tier);
            entry.m_128356_("Time", opened); entry.m_128356_("Pack", pack);
            // Newest entries go first; the trim below then drops the oldest beyond 60.
            entry.m_128379_("New", fresh); recent.add(0, entry);
            while (recent.size() > 60) recent.remove(recent.size() - 1);

            boolean present = false;
            // The best list holds each number at most once; a number already there is not added
            // again, even if pulled at another tier.
            for (int j = 0; j < best.size(); j++) present |= best.m_128728_(j).m_128451_("Number") == number;
            if (!present) {
                int at = 0;
                while (at < best.size() && best.m_128728_(at).m_128451_("Tier") > tier) at++;
                // A copy, because the same entry object also sits in the recent list.
                best.add(at, entry.m_6426_());
                while (best.size() > 9) best.remove(best.size() - 1);
            }
        }
        setTag.m_128388_("Rarities", rarities);
        setTag.m_128388_("Seen", seen.toLongArray());
        setTag.m_128365_("Recent", recent);
        setTag.m_128365_("Best", best);
        // The set tag is put back into the player tag, and the player tag into players, so a tag
        // read for a new player or set is stored as well.
        playerTag.m_128365_(set, setTag); players.m_128365_(key, playerTag); m_77762_();
        return mask;
    }
}
