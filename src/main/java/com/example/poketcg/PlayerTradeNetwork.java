/*
 * Carries one client-to-server message: a player's trade confirmation, tagged with the trade
 * screen's container id and the offer revision that player saw. The server passes it to the
 * sender's open trade menu, which checks the revision before it counts.
 */
package com.example.poketcg;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class PlayerTradeNetwork {
    /**
     * Both sides must report protocol version "1", so a client or server that reports any other
     * version is refused.
     */
    private static final SimpleChannel CHANNEL=NetworkRegistry.newSimpleChannel(new ResourceLocation("poketcg","player_trade"),()->"1",v->"1".equals(v),v->"1".equals(v));
    public record Confirm(int container,int revision){static void encode(Confirm p,FriendlyByteBuf b){b.m_130130_(p.container);b.writeInt(p.revision);}static Confirm decode(FriendlyByteBuf b){return new Confirm(b.m_130242_(),b.readInt());}}
    public static void confirm(int container,int revision){CHANNEL.sendToServer(new Confirm(container,revision));}
    /**
     * A packet is dropped without effect unless the sender's open menu is a PlayerTradeMenu with
     * the same container id, for example one sent just after the screen closed. The packet is
     * marked handled either way.
     */
    public static void register(){CHANNEL.messageBuilder(Confirm.class,0,NetworkDirection.PLAY_TO_SERVER).encoder(Confirm::encode).decoder(Confirm::decode).consumerMainThread((p,c)->{ServerPlayer player=c.get().getSender();if(player!=null&&player.f_36096_ instanceof PlayerTradeMenu menu&&menu.f_38840_==p.container)menu.confirm(player,p.revision);c.get().setPacketHandled(true);}).add();}
}
