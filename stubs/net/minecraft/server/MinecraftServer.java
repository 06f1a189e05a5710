// Stand-in for Minecraft's net.minecraft.server.MinecraftServer (not the real class): one world in <game dir>/world with server configs, saved data, player data, commands, players and ticks.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

public class MinecraftServer {
    public final Path worldDir;
    private final ServerLevel overworld;
    private final PlayerList players = new PlayerList();
    private final Commands commands = new Commands();
    private int tickCount;

    /** Starts the server: reads each server config from world/serverconfig, then registers commands. */
    public MinecraftServer(Path gameDir) {
        worldDir = gameDir.resolve("world");
        overworld = new ServerLevel(this);
        for (ModConfig config : ModLoadingContext.get().configs)
            if (config.type() == ModConfig.Type.SERVER) config.spec().load(worldDir.resolve("serverconfig").resolve(config.fileName()));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.m_82094_()));
    }

    public ServerLevel m_129783_() { return overworld; }
    public PlayerList m_6846_() { return players; }
    public int m_129921_() { return tickCount; }
    public Commands m_129892_() { return commands; }

    /** Logs a player in with their saved inventory and persistent data; the local one becomes the client's player. */
    public ServerPlayer login(String name, int permissionLevel, boolean local) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerPlayer player = new ServerPlayer(this, overworld, new GameProfile(id, name), permissionLevel, local);
        Path file = playerFile(player);
        if (Files.exists(file)) {
            try {
                CompoundTag tag = NbtIo.readCompressed(file);
                player.m_150109_().load(tag.m_128437_("Inventory", 10));
                player.setPersistentData(tag.m_128469_("ForgeData"));
            } catch (IOException e) { throw new UncheckedIOException(e); }
        }
        players.m_11314_().add(player);
        if (local) Minecraft.m_91087_().connect(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        player.syncClient();
        return player;
    }

    public void logout(ServerPlayer player) {
        player.disconnected = true;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.m_6915_();
        savePlayer(player);
        players.m_11314_().remove(player);
        if (player.local) Minecraft.m_91087_().connect(null);
    }

    /** One tick: the count rises and every player's open menu broadcasts its changes, then closes if no longer valid. */
    public void tick() {
        tickCount++;
        for (ServerPlayer p : List.copyOf(players.m_11314_())) { p.f_36096_.m_38946_(); if (!p.f_36096_.m_6875_(p)) p.m_6915_(); p.syncClient(); }
    }

    public void save() {
        overworld.m_8895_().m_78151_();
        players.m_11314_().forEach(this::savePlayer);
    }

    /** Stops: ServerStoppingEvent, then every player logs out, then everything is saved. */
    public void stop() {
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent());
        for (ServerPlayer p : List.copyOf(players.m_11314_())) logout(p);
        save();
    }

    private Path playerFile(ServerPlayer player) { return worldDir.resolve("playerdata").resolve(player.m_20148_() + ".dat"); }
    private void savePlayer(ServerPlayer player) {
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("Inventory", player.m_150109_().save());
        tag.m_128365_("ForgeData", player.getPersistentData());
        try { NbtIo.writeCompressed(tag, playerFile(player)); } catch (IOException e) { throw new UncheckedIOException(e); }
    }
}
