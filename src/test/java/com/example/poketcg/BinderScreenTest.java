/*
 * Drives the binder screen as a player would: clicks, keys and typed characters go to the open
 * screen at layout coordinates, and assertions read the strings the screen draws. Coordinates are
 * in UI units converted through S. L and T centre the 354-square binder and MX and MY the 370 by
 * 276 modal. The Screen modifier flags are static, so each helper that sets one clears it right
 * after its click.
 */
package com.example.poketcg;

import static org.junit.jupiter.api.Assertions.*;

import java.io.Reader;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class BinderScreenTest extends TestHost {
    static final float S = UiLayout.fitScale(427, 240, 366, 366);
    static final int W = (int) Math.ceil(427 / S), H = (int) Math.ceil(240 / S), L = (W - 354) / 2, T = (H - 354) / 2,
            MX = (W - 370) / 2, MY = (H - 276) / 2;

    /**
     * Adds .5 to hit the middle of a UI unit, then multiplies by S to reach window coordinates. b
     * is the mouse button: 0 is left, 1 is right.
     */
    static void at(int x, int y, int b) { mc().f_91080_.m_6375_((x + .5) * S, (y + .5) * S, b); }
    static void ui(int x, int y, int b) { at(L + x, T + y, b); }
    static void modal(int x, int y) { at(MX + x, MY + y, 0); }
    /**
     * Cells sit in three columns 90 apart and in rows 58 apart. Cell 4 lands at (174, 149) inside
     * the binder.
     */
    static void cell(int i, int b) { ui(84 + i % 3 * 90, 91 + i / 3 * 58, b); }
    static void ctrl(int i, int b) { Screen.controlDown = true; cell(i, b); Screen.controlDown = false; }
    /**
     * Shift-clicks the hotbar row at y 336, with slots 18 apart; slot 1 is at x 117.
     */
    static void file(int slot) { Screen.shiftDown = true; ui(99 + slot * 18, 336, 0); Screen.shiftDown = false; }
    static void type(String s) { for (char c : s.toCharArray()) mc().f_91080_.m_5534_(c, 0); }
    /**
     * Key codes follow GLFW: 256 is Escape, 259 is Backspace.
     */
    static void key(int k) { mc().f_91080_.m_7933_(k, 0, 0); }
    static long n(String s) { return draw().stream().filter(s::equals).count(); }
    static CardBinderMenu menu() { return (CardBinderMenu) mc().f_91074_.f_36096_; }

    void use(InteractionHand hand) { dev.m_21120_(hand).m_41720_().m_7203_(dev.m_9236_(), dev, hand); }
    /**
     * Arguments come in pairs of card number and count, placed from inventory slot 1 on.
     * binderWith(4, 2, 5, 1) puts two of card 4 in slot 1 and one card 5 in slot 2, opens the red
     * binder and shift-files both.
     */
    void binderWith(int... cards) {
        hold(new ItemStack(ModItems.BINDERS.get(DyeColor.RED).get()));
        for (int i = 0; i < cards.length; i += 2) dev.m_150109_().m_6836_(1 + i / 2, new ItemStack(ModItems.card(cards[i]), cards[i + 1]));
        use(InteractionHand.MAIN_HAND);
        for (int i = 0; i < cards.length; i += 2) file(1 + i / 2);
    }
    int count(Item item) {
        int n = 0;
        for (int i = 0; i < 37; i++) if (dev.m_150109_().m_8020_(i).m_41720_() == item) n += dev.m_150109_().m_8020_(i).m_41613_();
        return n;
    }

    /** J6: binder in either hand, its colour, pages of 9, set arrows, holo view, summary, file / preview / take back, kept in the item. */
    @Test void binder() {
        // The booster in slot 5 is filed later, and it must stay in the inventory.
        dev.m_150109_().m_6836_(5, new ItemStack(ModItems.BOOSTER_PACK.get()));
        binderWith(4, 2);
        file(5);
        assertEquals(DyeColor.RED, menu().getBinderColor());
        assertEquals(0, count(ModItems.card(4)));
        assertEquals(1, count(ModItems.BOOSTER_PACK.get()));
        List<String> t = draw();
        // 102 cards at 9 per page make 12 pages, and page 1 ends at #009.
        assertTrue(t.contains("#009") && !t.contains("#010") && t.contains("102 matches  |  PAGE 1/12"));
        assertTrue(t.contains("#004 • Holo Rare") && t.contains("x2"));
        // Two copies of #004 count as one collected card and one duplicate.
        assertTrue(t.contains("Collected 1/102   •   Holo 1/16   •   Duplicates 1"));
        ui(330, 42, 0);
        assertTrue(draw().contains("Pokemon 151  [collection overview]"));
        ui(20, 42, 0);
        ui(300, 20, 0);
        t = draw();
        // The holo view holds 16 cards, which makes two pages of 9.
        assertTrue(t.contains("HOLO") && t.contains("16 matches  |  PAGE 1/2"));
        ui(300, 20, 0);
        cell(3, 0);
        assertTrue(draw().contains("Collected in this binder"));
        // The first Escape closes the preview, the second closes the binder.
        key(256);
        key(256);
        assertNull(mc().f_91080_);
        use(InteractionHand.MAIN_HAND);
        assertTrue(draw().contains("Collected 1/102   •   Holo 1/16   •   Duplicates 1"));
        // After the m_171799_ pickup on slot 5795 plus the selected hotbar index, a right-click on
        // the cell returns nothing and the next tick closes the screen. After reopening, the same
        // right-click returns both copies.
        mc().f_91072_.m_171799_(menu().f_38840_, 5795 + dev.m_150109_().f_35977_, 0, ClickType.PICKUP, mc().f_91074_);
        cell(3, 1);
        assertEquals(0, count(ModItems.card(4)));
        server.tick();
        assertNull(mc().f_91080_);
        use(InteractionHand.MAIN_HAND);
        cell(3, 1);
        assertEquals(2, count(ModItems.card(4)));
        assertTrue(draw().contains("Collected 0/102   •   Holo 0/16   •   Duplicates 0"));
        // The blue binder starts empty, so its summary shows zero.
        dev.m_150109_().m_6836_(36, new ItemStack(ModItems.BINDERS.get(DyeColor.BLUE).get()));
        use(InteractionHand.OFF_HAND);
        assertEquals(DyeColor.BLUE, menu().getBinderColor());
        assertTrue(draw().contains("Collected 0/102   •   Holo 0/16   •   Duplicates 0"));
    }

    /** J7: Find, name and number search, the four views, rarity filter, reset, match count; view saved and restored. */
    @Test void searchAndFilters() throws Exception {
        // Card 4 (cell 3) gets a favorite and a wishlist mark; card 1 (cell 0) gets a wishlist
        // mark.
        binderWith(4, 2, 5, 1);
        ctrl(3, 0);
        ctrl(3, 1);
        ctrl(0, 1);
        ui(74, 20, 0);
        assertTrue(draw().containsAll(List.of("Search & filters - Base Set", "102 matching cards")));
        type(".01");
        assertTrue(draw().contains("10 matching cards"));
        // Three backspaces clear ".01" before the number search.
        for (int i = 0; i < 3; i++) key(259);
        type("#4");
        assertTrue(draw().contains("1 matching cards"));
        key(259);
        key(259);
        // Each click on the view row moves to the next view. Missing only is 102 minus cards 4 and
        // 5, which gives 100. Duplicates only and Favorites both hold card 4. Wishlist - missing
        // holds only card 1, because card 4 is owned.
        for (String[] v : new String[][] {{"Missing only", "100"}, {"Duplicates only", "1"}, {"Favorites", "1"}, {"Wishlist - missing", "1"}}) {
            modal(185, 80);
            assertTrue(draw().containsAll(List.of(v[0] + "  >", v[1] + " matching cards")), v[0]);
        }
        modal(185, 276 - 44);
        assertTrue(draw().containsAll(List.of("All cards  >", "102 matching cards")));
        modal(185, 120);
        assertTrue(draw().containsAll(List.of("Common  >", "38 matching cards")));
        modal(185, 276 - 19);
        // 38 commons at 9 per page make 5 pages.
        assertTrue(draw().contains("38 matches  |  PAGE 1/5"));
        ui(328, 230, 0);
        assertTrue(draw().contains("38 matches  |  PAGE 2/5"));
        key(256);
        Properties p = new Properties();
        try (Reader r = Files.newBufferedReader(dir.resolve("config/poketcg-binder.properties"))) { p.load(r); }
        assertEquals("1", p.getProperty("rarity"));
        // The page is saved counting from zero, so "1" is the second page shown.
        assertEquals("1", p.getProperty("page"));
        use(InteractionHand.MAIN_HAND);
        assertTrue(draw().contains("38 matches  |  PAGE 2/5"));
    }

    /** J8: Ctrl+left favorites, Ctrl+right and the preview button wishlist, F / W marks, saved per player across restarts. */
    @Test void goals() {
        binderWith();
        // Ctrl-left on cell 0 favorites it and ctrl-right on cell 1 wishlists it. A plain click on
        // cell 2 opens its preview, whose wishlist button is clicked next, giving one F and two W.
        ctrl(0, 0);
        ctrl(1, 1);
        cell(2, 0);
        at(MX + 159 + 12 + 140, MY + 276 - 36, 0);
        assertTrue(draw().contains("Wishlist -"));
        key(256);
        assertEquals(1, n("F"));
        assertEquals(2, n("W"));
        // The goals have to survive a restart through the world data file.
        restart();
        assertTrue(Files.exists(dir.resolve("world/data/poketcg_collection_goals.dat")));
        use(InteractionHand.MAIN_HAND);
        assertEquals(1, n("F"));
        assertEquals(2, n("W"));
        // A second ctrl-left clears the favorite.
        ctrl(0, 0);
        assertEquals(0, n("F"));
    }

    /** J9: History button, recent pulls, statistics, set arrows, best pulls; clicking an entry previews it. */
    @Test void history() {
        dev.m_150110_().f_35937_ = true;
        hold(new ItemStack(ModItems.BOOSTER_PACK.get()));
        // Each use opens a pack, and Escape closes the screen it opened.
        for (int i = 0; i < 2; i++) { use(InteractionHand.MAIN_HAND); key(256); }
        binderWith();
        // The snapshot supplies the expected numbers, because the pulls are random.
        CompoundTag h = PackHistoryData.get(dev).snapshot(dev.m_20148_(), "baseset");
        ui(30, 20, 0);
        List<String> t = draw();
        assertTrue(t.containsAll(List.of("Your pack history", "NEW")));
        assertTrue(t.stream().anyMatch(s -> s.endsWith(" | Pack 2")));
        // List type 10 is the NBT compound tag.
        int recent = h.m_128437_("Recent", 10).m_128728_(0).m_128451_("Number");
        assertTrue(t.contains(String.format("#%03d item.poketcg.baseset.%03d", recent, recent)));
        modal(185, 39);
        assertTrue(draw().contains("Packs opened: 2"));
        // The right arrow moves to a set with no opened packs, and the left arrow returns to the
        // Base Set.
        modal(350, 63);
        assertTrue(draw().containsAll(List.of("Pokemon 151", "Packs opened: 0")));
        modal(20, 63);
        assertTrue(draw().contains("Packs opened: 2"));
        modal(310, 39);
        int best = h.m_128437_("Best", 10).m_128728_(0).m_128451_("Number");
        assertTrue(draw().stream().anyMatch(s -> s.startsWith(String.format("#%03d ", best))));
        // Clicking the best entry opens its preview.
        modal(100, 85);
        assertTrue(draw().contains(String.format("Base Set #%03d/102", best)));
    }
}
