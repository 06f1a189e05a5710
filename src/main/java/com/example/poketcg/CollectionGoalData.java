/*
 * Keeps each player's CollectionGoals by UUID in saved data named "poketcg_collection_goals". The
 * get method loads that data, or creates it empty. Changes go through set, which marks the data
 * dirty so the "Players" compound is written on the next save.
 */
package com.example.poketcg;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.saveddata.SavedData;

public final class CollectionGoalData extends SavedData {
  private final Map<UUID, CollectionGoals> players = new HashMap<>();

  public static CollectionGoalData get(ServerPlayer player) {
    return player.f_8924_.m_129783_().m_8895_().m_164861_(CollectionGoalData::load, CollectionGoalData::new, "poketcg_collection_goals");
  }

  public CompoundTag snapshot(UUID uuid) {
    CollectionGoals goals = players.get(uuid);
    // A player with no entry gets an empty tag, never null.
    return goals == null ? new CompoundTag() : goals.save();
  }

  public boolean set(UUID uuid, int slot, int flag, boolean value) {
    if (slot < 0 || slot >= CardSets.TOTAL || flag < 1 || flag > 2) return false;
    // Only a real change marks the data dirty. Setting a flag to the value it already has returns
    // false, though computeIfAbsent still leaves an empty entry for that player.
    if (!players.computeIfAbsent(uuid, ignored -> new CollectionGoals()).set(slot, flag, value)) return false;
    m_77762_();
    return true;
  }

  public static CollectionGoalData load(CompoundTag root) {
    CollectionGoalData data = new CollectionGoalData();
    CompoundTag players = root.m_128469_("Players");
    for (String key : players.m_128431_()) {
      // Keys that are not valid UUID strings are skipped, so one bad key does not fail the whole
      // load.
      try {
        data.players.put(UUID.fromString(key), CollectionGoals.load(players.m_128469_(key)));
      } catch (IllegalArgumentException ignored) {
      }
    }
    return data;
  }

  @Override
  public CompoundTag m_7176_(CompoundTag root) {
    CompoundTag players = new CompoundTag();
    this.players.forEach((uuid, goals) -> players.m_128365_(uuid.toString(), goals.save()));
    root.m_128365_("Players", players);
    return root;
  }
}
