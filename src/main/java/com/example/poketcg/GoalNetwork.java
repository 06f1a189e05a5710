/*
 * Carries collection-goal edits and snapshots over a dedicated channel that accepts only protocol
 * version "1". The client calls request or set, and each sends a Request to the server. The server
 * handler first checks that the sender's open menu is a CardBinderMenu with the same container id
 * that passes m_6875_. It then applies a kind 1 or 2 edit to CollectionGoalData and answers each
 * valid Request with a Reply holding that player's snapshot. register must run before either send
 * method is used, and it fixes message id 0 for Request and 1 for Reply.
 */
package com.example.poketcg;

import com.example.poketcg.client.GoalClient;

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

/** Collection-goal synchronization between client and server. */
public final class GoalNetwork {
    /**
     * Both the client and server predicates accept only "1", so a peer reporting any other version
     * is refused.
     */
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
        new ResourceLocation("poketcg", "collection_goals"), () -> "1",
        version -> "1".equals(version), version -> "1".equals(version));

    /** kind 0 requests a snapshot; kinds 1 and 2 set one slot to value. */
    public record Request(int container, int slot, int kind, boolean value) {
        /**
         * Field order here must match decode: container through m_130130_, slot as a four-byte
         * int, kind as one byte, then value.
         */
        static void encode(Request message, FriendlyByteBuf buffer) {
            buffer.m_130130_(message.container);
            buffer.writeInt(message.slot);
            buffer.writeByte(message.kind);
            buffer.writeBoolean(message.value);
        }
        static Request decode(FriendlyByteBuf buffer) {
            return new Request(buffer.m_130242_(), buffer.readInt(),
                buffer.readByte(), buffer.readBoolean());
        }
    }

    public record Reply(int container, CompoundTag data) {
        static void encode(Reply message, FriendlyByteBuf buffer) {
            buffer.m_130130_(message.container);
            buffer.m_130079_(message.data);
        }
        static Reply decode(FriendlyByteBuf buffer) {
            return new Reply(buffer.m_130242_(), buffer.m_130260_());
        }
    }

    public static void request(int container) {
        // Slot -1 and value false are filler, because the server reads neither for kind 0.
        CHANNEL.sendToServer(new Request(container, -1, 0, false));
    }

    public static void set(int container, int slot, int kind, boolean value) {
        CHANNEL.sendToServer(new Request(container, slot, kind, value));
    }

    public static void register() {
        CHANNEL.messageBuilder(Request.class, 0, NetworkDirection.PLAY_TO_SERVER)
            .encoder(Request::encode).decoder(Request::decode)
            .consumerMainThread((message, context) -> {
                ServerPlayer player = context.get().getSender();
                // All four guards must hold or the message gets no Reply: a real sender, an open
                // CardBinderMenu, a matching container id, and m_6875_ true for that player.
                if (player != null
                        && player.f_36096_ instanceof CardBinderMenu menu
                        && menu.f_38840_ == message.container
                        && menu.m_6875_(player)) {
                    CollectionGoalData data = CollectionGoalData.get(player);
                    // && binds tighter than ||, so kind 0 is always valid. Kinds 1 and 2 also need
                    // 0 <= slot < CardSets.TOTAL, so kind 2 with slot -1, or kind 3 with any slot,
                    // is invalid.
                    boolean valid = message.kind == 0 || message.kind >= 1
                        && message.kind <= 2 && message.slot >= 0
                        && message.slot < CardSets.TOTAL;
                    // Invalid requests are marked handled and get no Reply.
                    if (!valid) { context.get().setPacketHandled(true); return; }
                    if (message.kind != 0) data.set(player.m_20148_(),
                        message.slot, message.kind, message.value);
                    // The Reply uses the menu's own container id and goes only to the requesting
                    // player. It is sent after any edit above, so the snapshot already includes
                    // the new value.
                    CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                        new Reply(menu.f_38840_, data.snapshot(player.m_20148_())));
                }
                context.get().setPacketHandled(true);
            }).add();

        CHANNEL.messageBuilder(Reply.class, 1, NetworkDirection.PLAY_TO_CLIENT)
            .encoder(Reply::encode).decoder(Reply::decode)
            .consumerMainThread((message, context) -> {
                // The nested supplier means GoalClient is only touched when running on
                // Dist.CLIENT.
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> GoalClient.receive(message));
                context.get().setPacketHandled(true);
            }).add();
    }
}
