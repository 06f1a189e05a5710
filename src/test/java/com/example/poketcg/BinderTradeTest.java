/*
 * Tests the binder's trading screen, booster shop, rewards and collection overview against a
 * running server. fill writes cards straight into a binder stack, open uses it in the main hand,
 * and chat commands set the point balance between clicks. config edits the server TOML and
 * restarts so the new values load. Assertions read the drawn text, joined by shown or picked out
 * by cells.
 */
package com.example.poketcg;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class BinderTradeTest extends TestHost {
    static final float S = UiLayout.fitScale(427, 240, 366, 366);
    /**
     * BOTTOM is the modal's button row, 26 units above its lower edge at 276.
     */
    static final int W = (int) Math.ceil(427 / S), H = (int) Math.ceil(240 / S), L = (W - 354) / 2, T = (H - 354) / 2,
            MX = (W - 370) / 2, MY = (H - 276) / 2, BOTTOM = MY + 250;

    static void at(int x, int y) { mc().f_91080_.m_6375_((x + .5) * S, (y + .5) * S, 0); }
    static String shown() { return String.join("|", draw()); }
    /**
     * Writes count copies of each number from from to to, inclusive, into the slot that
     * CardSets.slot gives for the set.
     */
    static void fill(ItemStack b, String set, int from, int to, int count) {
        var inv = new CardBinderInventory(b);
        for (int i = from; i <= to; i++) inv.setStackInSlot(CardSets.slot(set, i), new ItemStack(ModItems.card(set, i), count));
    }
    ItemStack open(ItemStack b) {
        hold(b).m_41720_().m_7203_(dev.m_9236_(), dev, InteractionHand.MAIN_HAND);
        return b;
    }
    int count(Item item) {
        int n = 0;
        for (int i = 0; i < 37; i++) if (dev.m_150109_().m_8020_(i).m_41720_() == item) n += dev.m_150109_().m_8020_(i).m_41613_();
        return n;
    }
    void config(String from, String to) throws Exception {
        Path cfg = dir.resolve("world/serverconfig/poketcg-server.toml");
        // Text that does not match leaves the file unchanged, and the test then runs with the
        // default value.
        Files.writeString(cfg, Files.readString(cfg).replace(from, to));
        restart();
    }

    /** J10: Trade button previews duplicates at config values; full balance and changed cards are refused; confirm keeps one. */
    @Test void exchangeDuplicates() throws Exception {
        // Holo rares are worth 11. Card 1 at 4 copies keeps one and trades 3 for 33, and card 2 at
        // 2 copies trades 1 for 11, 44 in all.
        config("holoRare = 8", "holoRare = 11");
        ItemStack b = new ItemStack(ModItems.CARD_BINDER.get());
        fill(b, "baseset", 1, 1, 4);
        fill(b, "baseset", 2, 2, 2);
        open(b);
        at(L + 120, T + 20);
        String t = shown();
        assertTrue(t.contains("x3 = 33 pts") && t.contains("x1 = 11 pts") && t.contains("4 duplicates = 44 points"), t);
        // A balance of 2000000000 leaves no room for 44 more, so the confirm is turned down.
        dev.chat("/poketcg admin points set Dev 2000000000");
        at(MX + 185, BOTTOM);
        assertTrue(shown().contains("Point balance is full."));
        dev.chat("/poketcg admin points set Dev 0");
        at(MX + 185, BOTTOM);
        // Quick-moving card 2 out changes the binder after the review, so the next confirm is
        // turned down and card 1 keeps its 4 copies.
        mc().f_91072_.m_171799_(dev.f_36096_.f_38840_, CardSets.slot("baseset", 2), 0, ClickType.QUICK_MOVE, mc().f_91074_);
        at(MX + 185, BOTTOM);
        assertTrue(shown().contains("Cards changed. Review the duplicates again."));
        assertEquals(4, new CardBinderInventory(b).getStackInSlot(0).m_41613_());
        // One click reviews again and the next confirms. Only card 1's 3 duplicates remain, worth
        // 33 points.
        at(MX + 185, BOTTOM);
        at(MX + 185, BOTTOM);
        assertTrue(shown().contains("Exchanged duplicates for 33 points. One of each kept."));
        assertEquals(1, new CardBinderInventory(b).getStackInSlot(0).m_41613_());
        dev.chat("/poketcg points");
        assertTrue(chat().contains("Your trade points: 33"));
    }

    /** J11: the Booster shop tab sells one pack at the configured price and refuses when points fall short. */
    @Test void boosterShop() throws Exception {
        // At a price of 7, a balance of 70000 falls to 69993.
        config("baseset = 32", "baseset = 7");
        dev.chat("/poketcg admin points set Dev 70000");
        open(new ItemStack(ModItems.CARD_BINDER.get()));
        at(L + 120, T + 20);
        at(MX + 270, MY + 38);
        assertTrue(shown().contains("1 sealed booster - 7 points"));
        at(MX + 185, BOTTOM);
        assertTrue(shown().contains("Purchased 1 Base Set booster."));
        Item pack = ModItems.PACKS.get("baseset").get();
        assertEquals(1, count(pack));
        // Escape returns to the binder, which shows the new balance.
        mc().f_91080_.m_7933_(256, 0, 0);
        assertTrue(shown().contains("69993 pts"));
        dev.chat("/poketcg admin points set Dev 7");
        at(L + 120, T + 20);
        at(MX + 270, MY + 38);
        // The balance drops to 6 after the shop opened at 7, so the price is checked when the
        // purchase is confirmed.
        dev.chat("/poketcg admin points set Dev 6");
        at(MX + 185, BOTTOM);
        String t = shown();
        assertTrue(t.contains("Trading - 6 points") && t.contains("Not enough points for this booster."), t);
        assertEquals(1, count(pack));
    }

    /** J12: Rewards claims 1/2/3/5 packs per tier reached, the trophy at 100 %, once per player. */
    @Test void milestoneRewards() {
        ItemStack b = new ItemStack(ModItems.CARD_BINDER.get());
        // All 102 Base Set cards reach every tier, worth 1 + 2 + 3 + 5 = 11 packs plus the trophy.
        // 53 Pokemon 151 cards earn one pack and no trophy.
        fill(b, "baseset", 1, 102, 1);
        fill(b, "mew151", 1, 53, 1);
        open(b);
        at(L + 200, T + 20);
        for (int tier = 0; tier < 4; tier++) at(MX + 320, MY + 62 + tier * 45);
        assertEquals(11, count(ModItems.PACKS.get("baseset").get()));
        assertEquals(1, count(ModItems.TROPHIES.get("baseset").get()));
        assertTrue(chat().contains("Base Set 100 reward claimed!"));
        // m_105208_ with id 3 again adds no packs, so a tier is claimed only once.
        mc().f_91072_.m_105208_(dev.f_36096_.f_38840_, 3);
        assertEquals(11, count(ModItems.PACKS.get("baseset").get()));
        for (int tier = 0; tier < 4; tier++) mc().f_91072_.m_105208_(dev.f_36096_.f_38840_, 4 + tier);
        assertEquals(1, count(ModItems.PACKS.get("mew151").get()));
        assertEquals(0, count(ModItems.TROPHIES.get("mew151").get()));
    }

    /**
     * Takes the first two lines shaped like "Name - 50.0%", which are the top two overview rows.
     */
    List<String> cells() { return draw().stream().filter(x -> x.matches(".+ - \\d+\\.\\d%")).limit(2).toList(); }

    /** J13: the set bar opens the overview: totals, per-set lines, three sort orders, clicks open the set or its rewards. */
    @Test void collectionOverview() {
        ItemStack b = new ItemStack(ModItems.CARD_BINDER.get());
        fill(b, "baseset", 1, 51, 1);
        // Card 1 is overwritten to 4 copies, giving 3 duplicates. 51 Base Set cards plus 40 Team
        // Rocket cards make 91 of 5768, with 5677 missing, and 51 of 102 is 50.0%.
        fill(b, "baseset", 1, 1, 4);
        fill(b, "trocket", 1, 40, 1);
        open(b);
        at(L + 170, T + 42);
        String t = shown();
        for (String s : List.of("91/5768 collected | 5677 missing | 3 duplicates", "3 milestone rewards ready across 28 sets",
                "51/102 | Missing 51 | Dup 3", "2 rewards ready - view"))
            assertTrue(t.contains(s), s);
        assertEquals(List.of("Base Set - 50.0%", "Pokemon 151 - 0.0%"), cells());
        // The two sort buttons reorder the rows, as the assertions after each click show.
        at(MX + 185, MY + 50);
        assertEquals(List.of("Base Set - 50.0%", "Team Rocket - 48.2%"), cells());
        at(MX + 320, MY + 50);
        assertEquals(List.of("Team Rocket - 48.2%", "Base Set - 50.0%"), cells());
        // Clicking the first row opens that set; after reopening the overview, the row at y 100
        // opens its rewards.
        at(MX + 50, MY + 75);
        assertTrue(shown().contains("Team Rocket  [collection overview]"));
        at(L + 170, T + 42);
        at(MX + 50, MY + 100);
        assertTrue(shown().contains("Team Rocket rewards"));
    }
}
