/*
 * Runs card trades between the operator Dev and a second player, Alex. Dev acts through the open
 * trade screen using mouse clicks at panel coordinates, while Alex acts through direct menu clicks
 * and chat commands. The tests cover a full swap, every way a trade can be cancelled, the
 * invitation limits, and recovery after a server that stopped mid-trade. Fields a and b are reset
 * before each test to two different baseset cards. alex is set at the start of each test because
 * some cancel paths replace it.
 */
package com.example.poketcg;

import static org.junit.jupiter.api.Assertions.*;

import com.example.poketcg.client.PlayerTradeScreen;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PlayerTradeTest extends TestHost {
    /**
     * S is the scale that UiLayout.fitScale gives for fitting 260 by 244 into 427 by 240. L and T
     * centre a 248 by 232 panel inside the scaled screen, using the same ceil(427 / S) width as
     * the screen code so clicks land where it draws.
     */
    static final float S = UiLayout.fitScale(427, 240, 260, 244);
    static final int L = ((int) Math.ceil(427 / S) - 248) / 2, T = ((int) Math.ceil(240 / S) - 232) / 2;
    Item a, b;
    ServerPlayer alex;

    @BeforeEach void cards() { a = ModItems.card("baseset", 5); b = ModItems.card("baseset", 9); }

    /**
     * Adds .5 to aim at the middle of the panel pixel, then multiplies by S to get back to
     * unscaled mouse coordinates.
     */
    static void at(int x, int y) { mc().f_91080_.m_6375_((L + x + .5) * S, (T + y + .5) * S, 0); }
    /**
     * Hotbar slots are 18 pixels apart from x = 51 on row 203, so hotbar(2) clicks panel point
     * (87, 203).
     */
    static void hotbar(int k) { at(51 + 18 * k, 203); }
    /**
     * Scans slots 0 to 36 and sums stack sizes, so a card counts whether it is in the inventory or
     * back from the trade.
     */
    static int count(ServerPlayer p, Item item) {
        int n = 0;
        for (int i = 0; i < 37; i++) if (p.m_150109_().m_8020_(i).m_41720_() == item) n += p.m_150109_().m_8020_(i).m_41613_();
        return n;
    }
    static String last(ServerPlayer p) { return p.messages.get(p.messages.size() - 1).getString(); }
    /**
     * syncClient runs after the set so the client screen sees the new stack before the next
     * simulated click.
     */
    void give(ServerPlayer p, int slot, Item item) { p.m_150109_().m_6836_(slot, new ItemStack(item)); p.syncClient(); }
    void ticks(int n) { for (int i = 0; i < n; i++) server.tick(); }
    /**
     * Leaves an accepted trade open with card a in Dev's offer. tradeWithPlayer shows that a card
     * dropped at (31, 61) ends up in menu slot 0.
     */
    void openWithOffer() {
        give(dev, 0, a);
        dev.chat("/poketcg trade request Alex");
        alex.chat("/poketcgtrade accept");
        hotbar(0);
        at(31, 61);
    }

    /** J15: crouching binder click invites, the Accept link opens both menus, only own card offers count, same-revision confirms swap. */
    @Test void tradeWithPlayer() {
        alex = server.login("Alex", 0, false);
        hold(new ItemStack(ModItems.CARD_BINDER.get()));
        dev.m_36157_(alex, InteractionHand.MAIN_HAND);
        assertTrue(alex.messages.isEmpty());
        dev.m_20260_(true);
        // The same binder use on Alex only sends an invitation after m_20260_(true). The first
        // attempt above must send nothing.
        dev.m_36157_(alex, InteractionHand.MAIN_HAND);
        assertEquals("Trade invitation sent to Alex.", last(dev));
        // The accept command is the click event of the first sibling that carries one, and it
        // names Dev's UUID.
        String link = ((MutableComponent) alex.messages.get(0)).siblings.stream()
                .map(c -> c.m_7383_().clickEvent).filter(Objects::nonNull).findFirst().orElseThrow().value();
        assertEquals("/poketcgtrade accept " + dev.m_20148_(), link);
        alex.chat(link);
        assertInstanceOf(PlayerTradeScreen.class, mc().f_91080_);
        assertInstanceOf(PlayerTradeMenu.class, alex.f_36096_);
        assertTrue(TestHost.draw().contains("Card trade with Alex"));
        give(dev, 1, a);
        give(dev, 2, ModItems.PACKS.get("baseset").get());
        // Dev's pack offer attempt: the pack is picked up, refused at the offer slot because it is
        // not a card, and put back in hotbar slot 2.
        hotbar(2);
        at(31, 61);
        hotbar(2);
        hotbar(1);
        // (175, 61) lies over the partner's side. The card must stay on the cursor there, because
        // the next click at (31, 61) still places it in Dev's own slot 0.
        at(175, 61);
        at(31, 61);
        give(alex, 0, b);
        // Alex picks up b from menu slot 39, is refused at partner slot 6, and places it in his
        // own slot 0. In each menu, slot 0 holds its own offer and slot 6 shows the partner's.
        alex.f_36096_.m_150399_(39, 0, ClickType.PICKUP, alex);
        alex.f_36096_.m_150399_(6, 0, ClickType.PICKUP, alex);
        alex.f_36096_.m_150399_(0, 0, ClickType.PICKUP, alex);
        assertEquals(a, dev.f_36096_.m_38853_(0).m_7993_().m_41720_());
        assertEquals(b, dev.f_36096_.m_38853_(6).m_7993_().m_41720_());
        assertEquals(a, alex.f_36096_.m_38853_(6).m_7993_().m_41720_());
        server.tick();
        PlayerTradeMenu menu = (PlayerTradeMenu) alex.f_36096_;
        // A confirm with an older revision is rejected with a message rather than applied.
        menu.confirm(alex, menu.revision() - 1);
        assertEquals("The offer changed. Review it and confirm again.", last(alex));
        // Dev confirms through the screen; the tick lets the screen show the waiting state.
        at(120, 105);
        server.tick();
        assertTrue(TestHost.draw().contains("Waiting for partner"));
        menu.confirm(alex, menu.revision());
        assertEquals("Card trade complete!", last(dev));
        assertNull(mc().f_91080_);
        assertEquals(1, count(dev, b));
        assertEquals(0, count(dev, a));
        assertEquals(1, count(alex, a));
        // The pack was never accepted as an offer, so it stays with Dev after the swap.
        assertEquals(1, count(dev, ModItems.PACKS.get("baseset").get()));
    }

    /** J15: cancelling by command, Esc, walking apart, logout, server stop or death returns the offered card. */
    @Test void cancelReturnsCards() {
        alex = server.login("Alex", 0, false);
        // The runnables follow the order of the doc comment. Walking apart moves Alex to x = 9 for
        // one tick and back. The restart replaces dev, which is why the loop keeps the old player
        // in before to read the cancel message.
        List<Runnable> cancels = List.of(() -> dev.chat("/poketcgtrade cancel"),
                () -> mc().f_91080_.m_7933_(256, 0, 0),
                () -> { alex.m_6034_(9, 0, 0); server.tick(); alex.m_6034_(0, 0, 0); },
                () -> { server.logout(alex); alex = server.login("Alex", 0, false); },
                () -> { restart(); alex = server.login("Alex", 0, false); },
                () -> dev.m_6667_(new DamageSource(null, 0)));
        for (Runnable cancel : cancels) {
            ServerPlayer before = dev;
            dev.messages.clear();
            openWithOffer();
            assertEquals(0, count(dev, a));
            cancel.run();
            assertEquals(1, count(dev, a));
            assertTrue(before.messages.stream().anyMatch(m -> m.getString().equals("Trade cancelled. Your offered cards were returned.")));
            // Waits out the 100-tick invitation cooldown so the next round's request is not
            // refused.
            ticks(100);
        }
    }

    /** J15: invitations need a nearby player, refuse a replaced link, expire after 600 ticks, with a 100-tick cooldown. */
    @Test void invitationRules() {
        alex = server.login("Alex", 0, false);
        dev.chat("/poketcg trade request Nobody");
        assertEquals("Player not found.", last(dev));
        // At x = 9, Alex is too far away, while x = 0 passes.
        alex.m_6034_(9, 0, 0);
        dev.chat("/poketcg trade request Alex");
        assertEquals("Both players must be nearby with their menus closed.", last(dev));
        alex.m_6034_(0, 0, 0);
        dev.chat("/poketcg trade request Alex");
        // 99 ticks are still inside the cooldown. One more tick reaches 100 and the request goes
        // through.
        ticks(99);
        dev.chat("/poketcg trade request Alex");
        assertEquals("Wait a few seconds before sending another invitation.", last(dev));
        server.tick();
        dev.chat("/poketcg trade request Alex");
        assertEquals("Trade invitation sent to Alex.", last(dev));
        alex.chat("/poketcgtrade accept " + UUID.randomUUID());
        assertEquals("That invitation is no longer current.", last(alex));
        // 601 ticks pass the 600-tick lifetime of the invitation.
        ticks(601);
        alex.chat("/poketcgtrade accept");
        assertEquals("Invitation expired or players are no longer available.", last(alex));
        assertSame(alex.f_36095_, alex.f_36096_);
    }

    /** J16: cards offered and held in a trade the server never finished come back at the next login. */
    @Test void recoveryOnLogin() {
        alex = server.login("Alex", 0, false);
        give(dev, 1, b);
        // hotbar(1) then leaves b on Dev's cursor, so recovery must return both the offered card
        // and the card on the cursor.
        openWithOffer();
        hotbar(1);
        server.save();
        // A new server starts on the saved world without stopping the old one, so the trade is
        // never finished or cancelled.
        server = new MinecraftServer(dir);
        dev = server.login("Dev", 4, true);
        assertEquals(1, count(dev, a));
        assertEquals(1, count(dev, b));
        assertTrue(chat().contains("Recovered cards from an interrupted trade."));
    }
}
