package com.example.poketcg;

import static org.junit.jupiter.api.Assertions.*;

import com.example.poketcg.client.PackOpeningScreen;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class PackOpeningTest extends TestHost {
    PackOpeningMenu open(String set, int count) {
        ItemStack pack = hold(new ItemStack(ModItems.PACKS.get(set).get(), count));
        pack.m_41720_().m_7203_(dev.m_9236_(), dev, InteractionHand.MAIN_HAND);
        return (PackOpeningMenu) dev.f_36096_;
    }

    static PackOpeningMenu client() { return (PackOpeningMenu) mc().f_91074_.f_36096_; }

    /** Clicks the middle of card i as PackOpeningScreen lays the row out under uiScale. */
    static void clickCard(int i) {
        int n = client().getCardCount();
        float s = UiLayout.fitScale(427, 240, n * 64 + (n - 1) * 22 + 48, 136);
        int w = (int) Math.ceil(427 / s), h = (int) Math.ceil(240 / s);
        int size = Math.max(64, Math.min(128, Math.min((w - 48 - 22 * (n - 1)) / n, Math.max(64, h - 72))));
        int x = (w - n * size - (n - 1) * 22) / 2 + i * (size + 22) + size / 2;
        mc().f_91080_.m_6375_(x * s, h / 2 * s, 0);
    }

    int cards() {
        int n = 0;
        for (int i = 0; i < 37; i++) if (dev.m_150109_().m_8020_(i).m_41720_() instanceof BaseCardItem) n += dev.m_150109_().m_8020_(i).m_41613_();
        return n;
    }

    /** J4: every set's pack rolls its own cards, is used up, is recorded and opens the screen with the set name. */
    @Test void opensEverySet() {
        for (String set : CardSets.IDS) {
            PackOpeningMenu menu = open(set, 2);
            assertEquals(1, dev.m_150109_().m_8020_(0).m_41613_(), set);
            assertInstanceOf(PackOpeningScreen.class, mc().f_91080_);
            assertEquals(CardSets.name(set), client().getSetName());
            assertEquals(menu.getCardCount(), client().getCardCount());
            for (int i = 0; i < menu.getCardCount(); i++)
                assertEquals(set, ((BaseCardItem) menu.getCard(i).m_41720_()).getSetId());
            assertEquals(1, PackHistoryData.get(dev).snapshot(dev.m_20148_(), set).m_128454_("Packs"));
        }
        dev.m_150110_().f_35937_ = true;
        open("baseset", 1);
        assertEquals(1, dev.m_150109_().m_8020_(0).m_41613_());
        assertEquals(2, PackHistoryData.get(dev).snapshot(dev.m_20148_(), "baseset").m_128454_("Packs"));
    }

    /** J5: only the next card reveals, NEW marks follow reveals, Esc delivers the pack once. */
    @Test void revealMarksAndEarlyClose() {
        open("baseset", 1);
        assertFalse(draw().contains("NEW"));
        clickCard(1);
        assertEquals(0, client().getRevealCount());
        clickCard(0);
        assertEquals(1, client().getRevealCount());
        assertTrue(client().isNewPull(0));
        assertEquals(1, draw().stream().filter("NEW"::equals).count());
        clickCard(0);
        assertEquals(1, client().getRevealCount());
        mc().f_91080_.m_7933_(256, 0, 0);
        assertNull(mc().f_91080_);
        assertEquals(6, cards());
        server.tick();
        assertEquals(6, cards());
    }

    /** J5: revealing every card then clicking finishes: cards delivered once, a holo announced once to every player. */
    @Test void finishAnnouncesHoloOnce() {
        var alex = server.login("Alex", 0, false);
        dev.m_150110_().f_35937_ = true;
        PackOpeningMenu menu;
        // Packs without a holo are closed and their cards taken out again, so the inventory never fills up.
        while (!holo(menu = open("baseset", 1))) {
            mc().f_91080_.m_7933_(256, 0, 0);
            for (int i = 1; i < 36; i++) dev.m_150109_().m_8016_(i);
        }
        int before = cards();
        alex.messages.clear();
        for (int i = 0; i < 6; i++) clickCard(i);
        assertEquals(6, client().getRevealCount());
        assertEquals(1, alex.messages.stream().filter(m -> m.getString().contains("Dev pulled ")).count());
        clickCard(3);
        assertNull(mc().f_91080_);
        assertEquals(before + 6, cards());
        assertEquals(1, alex.messages.size());
        assertEquals(1, chat().stream().filter(m -> m.contains(" pulled ")).count());
        assertTrue(chat().contains("Booster complete — 6 cards added to your inventory!"));
    }

    static boolean holo(PackOpeningMenu menu) {
        for (int i = 0; i < menu.getCardCount(); i++)
            if (((BaseCardItem) menu.getCard(i).m_41720_()).getRarity().tier() >= 4) return true;
        return false;
    }
}
