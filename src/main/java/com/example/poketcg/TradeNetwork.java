/*
 * Registers the trading channel and its two messages: a Request goes from client to server, and a
 * Reply goes back to that same client. On the server, handle passes a request to the sender's open
 * CardBinderMenu only when the container id matches, then sends the menu's reply to the sender
 * alone. On the client, replies are handed to TradeClient. Both acceptance checks accept only
 * protocol version 2.
 */
package com.example.poketcg;

import com.example.poketcg.client.TradeClient;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class TradeNetwork {
    public static final int SELL = 0, BUY = 1, CONFIRM = 2;
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("poketcg", "trading"), () -> "2", version -> "2".equals(version),
            version -> "2".equals(version));

    public static void register() {
        // Message ids 0 and 1 and their directions must match on client and server; both handlers
        // run on the main thread.
        CHANNEL.messageBuilder(Request.class, 0, NetworkDirection.PLAY_TO_SERVER)
                .encoder(Request::encode).decoder(Request::decode)
                .consumerMainThread(TradeNetwork::handle).add();
        CHANNEL.messageBuilder(Reply.class, 1, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(Reply::encode).decoder(Reply::decode)
                .consumerMainThread((message, context) -> {
                    // The client-only call is wrapped so TradeClient is reached only on the client
                    // dist.
                    DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> TradeClient.receive(message));
                    context.get().setPacketHandled(true);
                }).add();
    }

    /**
     * A request is dropped without a reply when there is no sender, when the player has no
     * CardBinderMenu open, or when it carries the id of a different container, such as one closed
     * since. The packet is marked handled in every case.
     */
    private static void handle(Request message, Supplier<NetworkEvent.Context> context) {
        ServerPlayer player = context.get().getSender();
        if (player != null && player.f_36096_ instanceof CardBinderMenu menu
                && menu.f_38840_ == message.container()) {
            Reply reply = menu.trade(player, message);
            CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), reply);
        }
        context.get().setPacketHandled(true);
    }

    public record Request(int container, int request, int action, int set, long token) {
        /**
         * Fields are written in declaration order and decode reads them back in the same order, so
         * any change to one side must be made on the other.
         */
        public static void encode(Request message, FriendlyByteBuf buf) {
            buf.m_130130_(message.container);
            buf.m_130130_(message.request);
            buf.m_130130_(message.action);
            buf.m_130130_(message.set);
            buf.writeLong(message.token);
        }

        public static Request decode(FriendlyByteBuf buf) {
            return new Request(
                    buf.m_130242_(), buf.m_130242_(), buf.m_130242_(),
                    buf.m_130242_(), buf.readLong());
        }
    }

    public record Reply(int container, int request, int mode, int set, long token, int balance, int points,
            int[] quantities, int[] unitValues, String status) {
        public static void encode(Reply message, FriendlyByteBuf buf) {
            buf.m_130130_(message.container);
            buf.m_130130_(message.request);
            buf.m_130130_(message.mode);
            buf.m_130130_(message.set);
            buf.writeLong(message.token);
            buf.m_130130_(message.balance);
            buf.m_130130_(message.points);
            buf.m_130089_(message.quantities);
            buf.m_130089_(message.unitValues);
            buf.m_130072_(message.status, 256);
        }

        /**
         * Decoding caps each int array at 512 entries and status at 256 characters, the same limit
         * encode uses for status.
         */
        public static Reply decode(FriendlyByteBuf buf) {
            return new Reply(
                    buf.m_130242_(), buf.m_130242_(), buf.m_130242_(),
                    buf.m_130242_(), buf.readLong(), buf.m_130242_(),
                    buf.m_130242_(), buf.m_130116_(512), buf.m_130116_(512),
                    buf.m_130136_(256));
        }
    }
}
