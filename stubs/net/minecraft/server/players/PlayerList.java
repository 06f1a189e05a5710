// Stand-in for Minecraft's net.minecraft.server.players.PlayerList (not the real class): the logged-in players.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * Keeps only the logged-in players, while Minecraft's PlayerList also handles bans, operators and
 * saving player data.
 */
public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    public List<ServerPlayer> m_11314_() { return players; }
    public ServerPlayer m_11259_(UUID id) { return players.stream().filter(p -> p.m_20148_().equals(id)).findFirst().orElse(null); }
    public ServerPlayer m_11255_(String name) { return players.stream().filter(p -> p.m_36316_().getName().equalsIgnoreCase(name)).findFirst().orElse(null); }
    public void m_240416_(Component message, boolean actionBar) { for (ServerPlayer p : players) p.m_5661_(message, actionBar); }
}
