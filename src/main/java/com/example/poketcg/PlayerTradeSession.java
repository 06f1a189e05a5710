/*
 * Holds one two-player card trade on the server: each side's six offer slots, both trade menus,
 * and a TradeAgreement that matches confirmations against offer revisions. open shows both
 * screens. tick cancels the trade once the players are no longer valid partners; otherwise it
 * snapshots offers and held cursor stacks into each player's persistent data for recovery on
 * login. confirm collects both players' agreement, and finish hands out the cards, swapped or
 * returned.
 */
package com.example.poketcg;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkHooks;

public final class PlayerTradeSession {
    public final ServerPlayer[] players; public final SimpleContainer[] offers={new SimpleContainer(6),new SimpleContainer(6)}; public final PlayerTradeMenu[] menus=new PlayerTradeMenu[2]; public final TradeAgreement agreement=new TradeAgreement(); private boolean started,recoveryDirty=true; private final ItemStack[] savedCursors={ItemStack.f_41583_,ItemStack.f_41583_};
    /**
     * Any edit to either offer calls agreement.changed() and marks the recovery snapshot stale.
     */
    public PlayerTradeSession(ServerPlayer a,ServerPlayer b){players=new ServerPlayer[]{a,b};for(SimpleContainer offer:offers)offer.m_19164_(c->{agreement.changed();recoveryDirty=true;});}
    /**
     * Writes only when something moved: a cursor stack that differs from the last saved copy, or a
     * flagged offer change. Each player's store holds only their own offered stacks and cursor, so
     * recovery returns a player's own cards, never the partner's.
     */
    public void captureRecovery(){ if(agreement.closed())return; for(int s=0;s<2;s++){ItemStack cursor=menus[s]==null?ItemStack.f_41583_:menus[s].m_142621_();if(!ItemStack.m_41728_(cursor,savedCursors[s])){savedCursors[s]=cursor.m_41777_();recoveryDirty=true;}}if(!recoveryDirty)return;recoveryDirty=false;for(int s=0;s<2;s++){ListTag saved=new ListTag();for(int i=0;i<6;i++){ItemStack stack=offers[s].m_8020_(i);if(!stack.m_41619_())saved.add(stack.m_41739_(new CompoundTag()));}TradeRecovery.store(players[s].getPersistentData(),saved,savedCursors[s].m_41619_()?new CompoundTag():savedCursors[s].m_41739_(new CompoundTag()));}}
    public int side(ServerPlayer p){return players[0]==p?0:players[1]==p?1:-1;}
    public void open(){for(int i=0;i<2;i++){int side=i;ServerPlayer p=players[i]; NetworkHooks.openScreen(p,new SimpleMenuProvider((id,inv,ignored)->new PlayerTradeMenu(id,inv,this,side),Component.m_237113_("Card Trade")),b->b.m_130070_(players[1-side].m_36316_().getName()));} started=true; if(!valid())cancel();}
    /**
     * A squared distance of at most 64 keeps the players within 8 blocks. Each player's open menu
     * must still be this session's menu for their side.
     */
    public boolean valid(){return !agreement.closed()&&players[0].m_6084_()&&players[1].m_6084_()&&!players[0].m_9232_()&&!players[1].m_9232_()&&players[0].m_9236_()==players[1].m_9236_()&&players[0].m_20280_(players[1])<=64D&&players[0].f_36096_==menus[0]&&players[1].f_36096_==menus[1];}
    /**
     * Before open has run, the validity check is skipped, because neither trade menu is open yet.
     */
    public void tick(){if(started&&!agreement.closed()&&!valid())cancel();else captureRecovery();}
    /**
     * Both cursors must be empty, so no card is in flight when the swap happens. Until both sides
     * confirm, the menus are only resynced to show the new confirmation state.
     */
    public void confirm(ServerPlayer player,int revision){int side=side(player);if(side<0||!valid())return;if(!menus[0].m_142621_().m_41619_()||!menus[1].m_142621_().m_41619_()){player.m_213846_(Component.m_237113_("Put down the held card before confirming."));return;}if(offers[0].m_7983_()&&offers[1].m_7983_()){player.m_213846_(Component.m_237113_("Add a card before confirming."));return;}if(!agreement.confirm(side,revision)){player.m_213846_(Component.m_237113_("The offer changed. Review it and confirm again."));return;}if(agreement.complete())finish(true);else for(var menu:menus)menu.m_38946_();}
    public void cancel(){if(agreement.cancel())finish(false);} 
    /**
     * Held stacks go back to their owner and are cleared from the menu before it is closed, so
     * closing cannot hand them out again.
     */
    private void finish(boolean exchange){for(int side=0;side<2;side++)if(menus[side]!=null){ItemStack held=menus[side].m_142621_();menus[side].m_142503_(ItemStack.f_41583_);if(!held.m_41619_())players[side].m_150109_().m_150079_(held);} for(int side=0;side<2;side++)for(int i=0;i<6;i++){ItemStack stack=offers[side].m_8016_(i);if(!stack.m_41619_())players[exchange?1-side:side].m_150109_().m_150079_(stack);} PlayerTrades.finished(this);for(ServerPlayer p:players)TradeRecovery.clear(p.getPersistentData());for(int side=0;side<2;side++){ServerPlayer p=players[side];if(menus[side]!=null&&!menus[side].isRemoving()&&p.f_36096_==menus[side])p.m_6915_();p.m_213846_(Component.m_237113_(exchange?"Card trade complete!":"Trade cancelled. Your offered cards were returned."));}}
}
