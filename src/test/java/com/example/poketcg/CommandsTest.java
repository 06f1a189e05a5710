/*
 * Drives the /poketcg command tree through chat, as dev and as a second login Alex, checking reply
 * text, Tab suggestions, permission gating and what give puts in inventories or drops. run()
 * clears dev's message list before sending, then joins what chat() returns with newlines, so each
 * result is that command's reply. tab() asks the server's command dispatcher for suggestions from
 * a player's command source.
 */
package com.example.poketcg;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class CommandsTest extends TestHost {
    String run(String line) { dev.messages.clear(); dev.chat(line); return String.join("\n", chat()); }
    List<String> tab(ServerPlayer p, String line) { return server.m_129892_().suggest(p.m_20203_(), line); }

    /** J17: help, sets pages with prices, points, and Tab suggestions for sets, colours and players. */
    @Test void playerCommands() {
        // Alex's help output and Tab list must not show any admin entries.
        ServerPlayer alex = server.login("Alex", 0, false);
        assertTrue(run("/poketcg").startsWith("PokeTCG: /poketcg help | /poketcg sets [page] | /poketcg points"));
        assertTrue(run("/poketcg help").endsWith("Operators: /poketcg admin help"));
        alex.chat("/poketcg help");
        assertFalse(alex.messages.stream().anyMatch(m -> m.getString().contains("admin")));
        // The first 69 characters are exactly the 20-character header, a newline and the
        // 48-character base set line.
        assertEquals("Card sets - page 1/4\nbaseset - Base Set | 102 cards | Pack: 32 points", run("/poketcg sets").substring(0, 69));
        String p4 = run("/poketcg sets 4");
        assertTrue(p4.startsWith("Card sets - page 4/4\numinds - Unified Minds | 260 cards"), p4);
        assertTrue(p4.endsWith("wflare - White Flare | 174 cards | Pack: 32 points"), p4);
        // Page 4 is the short last page: its header plus 7 sets makes 8 lines.
        assertEquals(8, p4.split("\n").length);
        // A page past the last gives no listing at all.
        assertFalse(run("/poketcg sets 5").contains("Card sets"));
        assertEquals("Your trade points: 0", run("/poketcg points"));
        // Suggestions are filtered by the typed prefix, so only the two sets starting with me
        // remain.
        assertEquals(List.of("mew151", "mevolution"), tab(dev, "/poketcg admin give pack Dev me"));
        // 28 set suggestions for a card and 16 dye colours for a binder.
        assertEquals(28, tab(dev, "/poketcg admin give card Dev ").size());
        assertEquals(16, tab(dev, "/poketcg admin give binder Dev ").size());
        assertEquals(List.of("light_blue", "lime", "light_gray"), tab(dev, "/poketcg admin give binder Dev l"));
        assertEquals(List.of("Dev", "Alex"), tab(dev, "/poketcg admin give bundle "));
        assertTrue(tab(dev, "/poketcg ").containsAll(List.of("help", "sets", "points", "admin")));
        assertFalse(tab(alex, "/poketcg ").contains("admin"));
    }

    /** J18: admin help, settings, give in stacks, points, permission level and errors. */
    @Test void adminCommands() {
        ServerPlayer alex = server.login("Alex", 0, false);
        // A non-operator gets the dispatcher's unknown-command reply, and the give has no effect
        // on slot 0.
        alex.chat("/poketcg admin give pack Alex mew151");
        assertTrue(alex.messages.get(0).getString().startsWith("Unknown or incomplete command"));
        assertTrue(alex.m_150109_().m_8020_(0).m_41619_());
        assertTrue(run("/poketcg admin").contains("/poketcg admin give card <player> <set> <number> [count]"));
        assertEquals(7, run("/poketcg admin help").split("\n").length);
        assertTrue(run("/poketcg admin settings").startsWith("Mob drops: 25.0% | Base packs: 1 | Per Looting level: 1\nEligible sets: baseset, mew151,"));
        // chat() is read again without clearing, so it still holds the full settings reply, whose
        // duplicate values double from 1 to 32.
        assertTrue(chat().contains("Duplicate values (Common through Secret Rare): 1, 2, 4, 8, 16, 32"));
        // 100 cards arrive as a stack of 64 and one of 36, so give respects the maximum stack
        // size.
        assertTrue(run("/poketcg admin give card Alex mew151 208 100").startsWith("Gave 100 x "));
        assertEquals(List.of(64, 36), List.of(alex.m_150109_().m_8020_(0).m_41613_(), alex.m_150109_().m_8020_(1).m_41613_()));
        assertSame(ModItems.card("mew151", 208), alex.m_150109_().m_8020_(0).m_41720_());
        run("/poketcg admin give binder Alex red 2");
        // The red binder is expected in slot 3, after the two card stacks and slot 2.
        assertSame(ModItems.BINDERS.get(net.minecraft.world.item.DyeColor.RED).get(), alex.m_150109_().m_8020_(3).m_41720_());
        // Filling all 36 slots with full card stacks leaves no room, so the 40 packs must be
        // dropped as world entities, in stacks of 16, 16 and 8.
        for (int i = 0; i < 36; i++) dev.m_150109_().m_6836_(i, new ItemStack(ModItems.card(1), 64));
        run("/poketcg admin give pack Dev ascended 40");
        assertEquals(List.of(16, 16, 8), dev.m_9236_().entities.stream().map(e -> ((ItemEntity) e).m_32055_())
                .filter(s -> s.m_41720_() == ModItems.PACKS.get("ascended").get()).map(ItemStack::m_41613_).toList());
        assertEquals("Unknown card set. Use /poketcg sets or Tab.", run("/poketcg admin give bundle Dev nope"));
        assertEquals("Unknown binder color. Use Tab for the 16 dye colors.", run("/poketcg admin give binder Dev mauve"));
        assertEquals("Card number must be 1 through 102 for this set.", run("/poketcg admin give card Dev baseset 103"));
        assertEquals("Dev trade points: 50 (was 0)", run("/poketcg admin points add Dev 50"));
        // Removing 51 from 50 is refused rather than going negative.
        assertTrue(run("/poketcg admin points remove Dev 51").startsWith("Points were not changed"));
        assertEquals("Dev trade points: 20 (was 50)", run("/poketcg admin points remove Dev 30"));
        assertEquals("Dev trade points: 2000000000 (was 20)", run("/poketcg admin points set Dev 2000000000"));
        // Adding 1 at 2,000,000,000 is refused, so that value is the ceiling add will not cross.
        assertTrue(run("/poketcg admin points add Dev 1").startsWith("Points were not changed"));
        assertEquals("Alex trade points: 0", run("/poketcg admin points get Alex"));
    }
}
