// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel (not the real class): the server's world with its data storage.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final DimensionDataStorage storage;

    public ServerLevel(MinecraftServer server) { super(server, false); storage = new DimensionDataStorage(server.worldDir.resolve("data")); }
    public DimensionDataStorage m_8895_() { return storage; }
}
