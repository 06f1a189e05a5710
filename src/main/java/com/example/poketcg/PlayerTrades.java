/*
 * Drives the trade lifecycle around PlayerTradeSession: invitations sent by sneak-using a card
 * binder on another player or by the poketcgtrade command, acceptance, cancellation, and cleanup
 * on logout, death and server stop. State lives in three static maps keyed by player UUID: pending
 * invites by recipient, send cooldowns by sender, and each active session stored under both
 * participants. Sessions remove themselves through finished. On login, cards from an interrupted
 * trade's recovery snapshot are given back.
 */
package com.example.poketcg;

import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid=PokeTcg.MOD_ID) public final class PlayerTrades {
 /**
  * A recipient holds at most one invite, so a newer one from anyone replaces it.
  */
 private record Invite(UUID from,long expires){} private static final Map<UUID,Invite>INVITES=new HashMap<>();private static final Map<UUID,Long>COOLDOWNS=new HashMap<>();private static final Map<UUID,PlayerTradeSession>ACTIVE=new HashMap<>();
 /**
  * Two-argument remove drops an entry only while it still maps to this session, so a newer session
  * for the same player is left untouched.
  */
 public static void finished(PlayerTradeSession session){for(ServerPlayer p:session.players)ACTIVE.remove(p.m_20148_(),session);}
 /**
  * A player whose open menu is their own inventory menu has no other screen open. The limit of 64
  * is a squared distance, which means 8 blocks.
  */
 private static boolean available(ServerPlayer a,ServerPlayer b){return a!=b&&a.m_6084_()&&b.m_6084_()&&!a.m_5833_()&&!b.m_5833_()&&a.m_9236_()==b.m_9236_()&&a.m_20280_(b)<=64D&&a.f_36096_==a.f_36095_&&b.f_36096_==b.f_36095_;}
 /**
  * Times are in server ticks. The sender waits 100 ticks between invites, and an invite lives 600
  * ticks, the stated 30 seconds at 20 ticks per second. The Accept button carries the sender's
  * UUID, so clicking an older, replaced invite is rejected.
  */
 private static int invite(ServerPlayer from,ServerPlayer to){if(!available(from,to)){from.m_213846_(Component.m_237113_("Both players must be nearby with their menus closed."));return 0;}long now=from.f_8924_.m_129921_(); if(COOLDOWNS.getOrDefault(from.m_20148_(),Long.MIN_VALUE)>now){from.m_213846_(Component.m_237113_("Wait a few seconds before sending another invitation."));return 0;}COOLDOWNS.put(from.m_20148_(),now+100L);INVITES.put(to.m_20148_(),new Invite(from.m_20148_(),now+600L));from.m_213846_(Component.m_237113_("Trade invitation sent to "+to.m_36316_().getName()+"."));to.m_213846_(Component.m_237113_(from.m_36316_().getName()+" wants to trade cards. ").m_7220_(Component.m_237113_("[Accept]").m_130938_(s->s.m_131140_(ChatFormatting.GREEN).m_131142_(new ClickEvent(ClickEvent.Action.RUN_COMMAND,"/poketcgtrade accept "+from.m_20148_())))).m_7220_(Component.m_237113_(" (expires in 30 seconds)")));return 1;}
 /**
  * When an id is given and does not match, the invite is left in place, so a stale click cannot
  * discard the current one. Otherwise the invite is consumed before the checks, so a failed accept
  * cannot be retried.
  */
 private static int accept(ServerPlayer to,String id){Invite invite=INVITES.get(to.m_20148_());if(id!=null&&(invite==null||!invite.from.toString().equals(id))){to.m_213846_(Component.m_237113_("That invitation is no longer current."));return 0;}INVITES.remove(to.m_20148_());ServerPlayer from=invite==null?null:to.f_8924_.m_6846_().m_11259_(invite.from);if(invite==null||from==null||invite.expires<to.f_8924_.m_129921_()||!available(from,to)){to.m_213846_(Component.m_237113_("Invitation expired or players are no longer available."));return 0;}PlayerTradeSession session=new PlayerTradeSession(from,to);ACTIVE.put(from.m_20148_(),session);ACTIVE.put(to.m_20148_(),session);session.open();return 1;}
 /**
  * The event is cancelled on both logical sides so the normal interaction does not run. The invite
  * is sent only when both players are ServerPlayers.
  */
 @SubscribeEvent public static void interact(PlayerInteractEvent.EntityInteract e){if(e.getHand()!=InteractionHand.MAIN_HAND||!(e.getTarget() instanceof Player)||!e.getEntity().m_6144_()||!(e.getItemStack().m_41720_() instanceof CardBinderItem))return;if(e.getEntity() instanceof ServerPlayer from&&e.getTarget() instanceof ServerPlayer to)invite(from,to);e.setCancellationResult(InteractionResult.SUCCESS);e.setCanceled(true);}
 /**
  * Cancel ends the caller's session and drops invites both to and from them.
  */
 @SubscribeEvent public static void commands(RegisterCommandsEvent e){e.getDispatcher().register(Commands.m_82127_("poketcgtrade").then(Commands.m_82127_("cancel").executes(c->{ServerPlayer p=c.getSource().m_81375_();PlayerTradeSession s=ACTIVE.get(p.m_20148_());if(s!=null)s.cancel();INVITES.remove(p.m_20148_());INVITES.entrySet().removeIf(i->i.getValue().from().equals(p.m_20148_()));p.m_213846_(Component.m_237113_("Your trade and pending invitations are cancelled."));return 1;})).then(Commands.m_82127_("accept").executes(c->accept(c.getSource().m_81375_(),null)).then(Commands.m_82129_("invitation",StringArgumentType.word()).executes(c->accept(c.getSource().m_81375_(),StringArgumentType.getString(c,"invitation"))))).then(Commands.m_82127_("request").then(Commands.m_82129_("player",StringArgumentType.word()).suggests((c,b)->SharedSuggestionProvider.m_82970_(c.getSource().m_5982_(),b)).executes(c->{ServerPlayer from=c.getSource().m_81375_();ServerPlayer to=from.f_8924_.m_6846_().m_11255_(StringArgumentType.getString(c,"player"));if(to==null){from.m_213846_(Component.m_237113_("Player not found."));return 0;}return invite(from,to);}))));PokeTcgCommands.register(e.getDispatcher());}
 /**
  * Invites this player sent are kept, but accept rejects them while the sender is offline.
  */
 @SubscribeEvent public static void logout(PlayerEvent.PlayerLoggedOutEvent e){UUID id=e.getEntity().m_20148_();PlayerTradeSession s=ACTIVE.get(id);if(s!=null)s.cancel();INVITES.remove(id);COOLDOWNS.remove(id);}
 /**
  * When the returned list is empty, nothing is given and no message is sent; empty stacks in it
  * are skipped.
  */
 @SubscribeEvent public static void login(PlayerEvent.PlayerLoggedInEvent e){if(e.getEntity() instanceof ServerPlayer p){CompoundTag data=p.getPersistentData();var saved=TradeRecovery.take(data);for(int i=0;i<saved.size();i++){ItemStack stack=ItemStack.m_41712_(saved.m_128728_(i));if(!stack.m_41619_())p.m_150109_().m_150079_(stack);}if(!saved.isEmpty())p.m_213846_(Component.m_237113_("Recovered cards from an interrupted trade."));}}
 @SubscribeEvent public static void death(LivingDeathEvent e){if(e.getEntity() instanceof ServerPlayer p){PlayerTradeSession s=ACTIVE.get(p.m_20148_());if(s!=null)s.cancel();}}
 /**
  * The values are copied first because each cancel removes entries from ACTIVE, and a session
  * mapped under two players would otherwise be visited twice.
  */
 @SubscribeEvent public static void stop(ServerStoppingEvent e){for(PlayerTradeSession s:new HashSet<>(ACTIVE.values()))s.cancel();INVITES.clear();COOLDOWNS.clear();}
}
