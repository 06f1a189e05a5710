/*
 * Fetches one expansion's pack-history snapshot for the player's open binder over its own channel,
 * which accepts only version "1". The client sends a Request with the container id and an index
 * into CardSets.IDS. The server checks that the sender's open menu is a CardBinderMenu with that
 * id and that the index is in range. It then reads PackHistoryData for that player and expansion,
 * removes the "Seen" entry, and replies to that player only. The Reply echoes both ints and is
 * passed to HistoryClient only on the client side.
 */
package com.example.poketcg;

import com.example.poketcg.client.HistoryClient;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/** Pack-history synchronization, one expansion per request. */
public final class HistoryNetwork {
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
        new ResourceLocation("poketcg", "history"), () -> "1",
        version -> "1".equals(version), version -> "1".equals(version));

    /** Requests a snapshot for one expansion, by index into CardSets.IDS. */
    public record Request(int container, int set) {
        static void encode(Request message, FriendlyByteBuf buffer) {
            buffer.m_130130_(message.container);
            // Both ints use m_130130_ and decode reads them back in the same order with m_130242_.
            buffer.m_130130_(message.set);
        }
        static Request decode(FriendlyByteBuf buffer) {
            return new Request(buffer.m_130242_(), buffer.m_130242_());
        }
    }

    public record Reply(int container, int set, CompoundTag data) {
        static void encode(Reply message, FriendlyByteBuf buffer) {
            buffer.m_130130_(message.container);
            buffer.m_130130_(message.set);
            buffer.m_130079_(message.data);
        }
        static Reply decode(FriendlyByteBuf buffer) {
            return new Reply(buffer.m_130242_(), buffer.m_130242_(),
                buffer.m_130260_());
        }
    }

    public static void request(int container, int set) {
        CHANNEL.sendToServer(new Request(container, set));
    }

    public static void register() {
        CHANNEL.messageBuilder(Request.class, 0, NetworkDirection.PLAY_TO_SERVER)
            .encoder(Request::encode).decoder(Request::decode)
            .consumerMainThread((message, context) -> {
                ServerPlayer player = context.get().getSender();
                // A request is answered only when a sender exists, its open menu is a
                // CardBinderMenu with the matching container id, and 0 <= set <
                // CardSets.IDS.length. With four ids, for example, set 4 gets no reply.
                if (player != null
                        && player.f_36096_ instanceof CardBinderMenu menu
                        && menu.f_38840_ == message.container
                        && message.set >= 0
                        && message.set < CardSets.IDS.length) {
                    // The index is turned back into an id here, so client and server must share
                    // the same CardSets.IDS order.
                    CompoundTag data = PackHistoryData.get(player)
                        .snapshot(player.m_20148_(), CardSets.IDS[message.set]);
                    // The "Seen" entry is not sent to the client.
                    data.m_128473_("Seen");
                    // The Reply copies the request's container and set, which the checks above tie
                    // to the open menu and a valid index.
                    CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                        new Reply(message.container, message.set, data));
                }
                // Marked handled on every path, including rejected requests that send nothing
                // back.
                context.get().setPacketHandled(true);
            }).add();

        CHANNEL.messageBuilder(Reply.class, 1, NetworkDirection.PLAY_TO_CLIENT)
            .encoder(Reply::encode).decoder(Reply::decode)
            .consumerMainThread((message, context) -> {
                // The nested supplier means HistoryClient is only touched when running on
                // Dist.CLIENT.
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> HistoryClient.receive(message));
                context.get().setPacketHandled(true);
            }).add();
    }
}
