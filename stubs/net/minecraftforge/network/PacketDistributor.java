// Stand-in for Forge's net.minecraftforge.network.PacketDistributor (not the real class): sending to one player.
package net.minecraftforge.network;

import java.util.function.Supplier;
import net.minecraft.server.level.ServerPlayer;

public final class PacketDistributor {
    public static final PacketDistributor PLAYER = new PacketDistributor();

    public PacketTarget with(Supplier<ServerPlayer> player) { return new PacketTarget(player.get()); }
    public record PacketTarget(ServerPlayer player) {}
}
