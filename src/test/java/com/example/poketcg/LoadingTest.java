/*
 * Checks the state the mod leaves after loading: what it adds to the Forge registries, the order
 * of the creative tabs, item tooltips, the JEI pull pages and info texts, and how old item ids are
 * remapped. The small helpers turn a registry entry or an item into plain strings and counts, so
 * that each assertion compares against a fixed number or text. The counts are written as sums so
 * each term can be traced. The 28 in them matches the 29 creative tabs, which are the main tab
 * plus one tab for each entry in CardSets.IDS.
 */
package com.example.poketcg;

import static org.junit.jupiter.api.Assertions.*;

import com.example.poketcg.compat.jei.PokeTcgJei;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.runtime.JeiRuntime;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.*;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.MissingMappingsEvent;
import net.minecraftforge.registries.MissingMappingsEvent.Mapping.Action;
import org.junit.jupiter.api.Test;

class LoadingTest extends TestHost {
    /**
     * Counts only the values whose key's m_135827_ equals "poketcg". Vanilla entries and entries
     * from other mods in the same registry are left out of the total.
     */
    static long ours(ForgeRegistry<?> r) { return r.getValues().stream().filter(v -> key(r, v).m_135827_().equals("poketcg")).count(); }
    /**
     * Uses raw types so that a ForgeRegistry<?> can be asked for the key of a plain Object. The
     * wildcard type can't be named inside the stream lambda in ours.
     */
    @SuppressWarnings({"unchecked", "rawtypes"}) static ResourceLocation key(ForgeRegistry r, Object v) { return r.getKey(v); }
    /**
     * Gives the full "namespace:path" text, so expected ids below are written with the poketcg
     * prefix.
     */
    static String id(Item i) { return ForgeRegistries.ITEMS.getKey(i).toString(); }

    /** J1: loading registers blocks, items, block entities, menus, serializer, tabs and the server config. */
    @Test void load() {
        assertEquals(30, ours(ForgeRegistries.BLOCKS));
        // The 2 + 16 + 28 * 3 part equals the 102 entries of the main tab checked in tabs(): stand
        // and frame, 16 binders, then a pack, a bundle and a trophy for each of the 28 sets.
        assertEquals(2 + 16 + 28 * 3 + 5768, ours(ForgeRegistries.ITEMS));
        assertEquals(2, ours(ForgeRegistries.BLOCK_ENTITY_TYPES));
        assertEquals(3, ours(ForgeRegistries.MENU_TYPES));
        assertNotNull(ForgeRegistries.RECIPE_SERIALIZERS.getValue(new ResourceLocation("poketcg:binder_dye")));
        assertEquals(29, ours(ForgeRegistries.CREATIVE_MODE_TABS));
        // Purple keeps the bare card_binder id while other colours get a colour prefix, so both
        // cases are pinned. The same holds for baseset's booster_pack against the <set>_booster
        // form used by other sets.
        assertEquals("poketcg:card_binder", id(ModItems.BINDERS.get(DyeColor.PURPLE).get()));
        assertEquals("poketcg:red_card_binder", id(ModItems.BINDERS.get(DyeColor.RED).get()));
        assertEquals("poketcg:booster_pack", id(ModItems.PACKS.get("baseset").get()));
        assertEquals("poketcg:mew151_booster", id(ModItems.PACKS.get("mew151").get()));
        // Card ids put the card number after a slash in the path.
        assertEquals("poketcg:wflare/174", id(ModItems.card("wflare", 174)));
        assertEquals("poketcg:wflare_completion_trophy", id(ModItems.TROPHIES.get("wflare").get()));
        assertTrue(ModLoadingContext.get().configs.stream().anyMatch(c -> c.fileName().equals("poketcg-server.toml")));
        // The config must also be written into the temp world that TestHost creates, not just
        // registered.
        assertTrue(Files.exists(dir.resolve("world/serverconfig/poketcg-server.toml")));
    }

    /** J2: the main tab lists stand, frame, binders, packs, bundles, trophies; set tabs list their cards. */
    @Test void tabs() {
        List<ItemStack> main = ForgeRegistries.CREATIVE_MODE_TABS.getValue(new ResourceLocation("poketcg:main")).m_261235_();
        // The indices below follow from the block sizes. Binders start at 2, packs at 2 + 16 = 18,
        // bundles at 18 + 28 = 46, and the last trophy sits at 46 + 28 + 27 = 101.
        assertEquals(102, main.size());
        assertEquals(ModItems.DISPLAY_STAND.get(), main.get(0).m_41720_());
        assertEquals(ModItems.WALL_FRAME.get(), main.get(1).m_41720_());
        assertEquals(ModItems.BINDERS.get(DyeColor.WHITE).get(), main.get(2).m_41720_());
        assertEquals(ModItems.PACKS.get("baseset").get(), main.get(18).m_41720_());
        assertEquals(ModItems.BUNDLES.get("baseset").get(), main.get(46).m_41720_());
        assertEquals(ModItems.TROPHIES.get("wflare").get(), main.get(101).m_41720_());
        for (String set : CardSets.IDS) {
            CreativeModeTab tab = ForgeRegistries.CREATIVE_MODE_TABS.getValue(new ResourceLocation("poketcg", set));
            assertEquals(CardSets.name(set), tab.m_40786_().getString());
            List<ItemStack> cards = tab.m_261235_();
            assertEquals(CardSets.size(set), cards.size());
            // Card n must sit at index n - 1, so each set tab lists its cards in number order with
            // no gaps.
            for (int n = 1; n <= cards.size(); n++) assertEquals(ModItems.card(set, n), cards.get(n - 1).m_41720_());
        }
    }

    /**
     * Collects an item's tooltip as strings, passing a null level and TooltipFlag.f_256752_.
     */
    static List<String> tip(Item item) {
        List<Component> lines = new ArrayList<>();
        item.m_7373_(new ItemStack(item), null, lines, TooltipFlag.f_256752_);
        return lines.stream().map(Component::getString).toList();
    }

    /** J3: tooltips of base and expansion cards, packs and bundles. */
    @Test void tooltips() {
        // The one-argument card overload is read as a Base Set card here. The number is padded to
        // three digits against the set size of 102.
        assertEquals(List.of("Base Set #004/102", "Pokemon - Holo Rare", "View the original printed card in your binder."), tip(ModItems.card(4)));
        assertEquals("Trainer - Rare", tip(ModItems.card(70)).get(1));
        assertEquals("Energy - Common", tip(ModItems.card(97)).get(1));
        // Expansion tooltips differ by rarity. Promo and Standard add a third line explaining
        // where the card comes from, while Illustration Rare has only two lines.
        assertEquals(List.of("Pokemon 151 #208/210", "Promo", "Available in this set's booster packs."), tip(ModItems.card("mew151", 208)));
        assertEquals(List.of("Pokemon 151 #007/210", "Standard", "Common / Uncommon / Rare pool; printed rarity is on the card."), tip(ModItems.card("mew151", 7)));
        assertEquals(List.of("Pokemon 151 #183/210", "Illustration Rare"), tip(ModItems.card("mew151", 183)));
        assertEquals("Base Set - 6 cards", tip(ModItems.PACKS.get("baseset").get()).get(0));
        assertEquals(3, tip(ModItems.PACKS.get("baseset").get()).size());
        // A set with a variable pack size shows the range in the first line and its odds in a
        // second line.
        assertEquals(List.of("Unbroken Bonds - 5 or 6 cards", "Normal 96/97 / God 1/97"), tip(ModItems.PACKS.get("ubounds").get()));
        assertEquals(List.of("6 Pokemon 151 booster packs", "Place in a crafting table to unpack"), tip(ModItems.BUNDLES.get("mew151").get()));
    }

    /** J27: JEI gets pull pages per set and tier (at most 18 cards), laid out and drawn, plus info texts. */
    @Test void jei() {
        JeiRuntime rt = JeiRuntime.loaded;
        assertEquals("Possible Card Pulls", rt.category(PokeTcgJei.PULLS).getTitle().getString());
        List<JeiPullPages.Page> pages = rt.recipes.get(PokeTcgJei.PULLS).stream().map(p -> (JeiPullPages.Page) p).toList();
        for (String set : CardSets.IDS)
            assertEquals(CardSets.size(set), pages.stream().filter(p -> p.set().equals(set)).mapToInt(p -> p.numbers().size()).sum());
        assertTrue(pages.stream().allMatch(p -> p.numbers().size() <= 18));
        JeiPullPages.Page page = pages.stream().filter(p -> p.set().equals("mew151")).findFirst().orElseThrow();
        // The first mew151 page is expected to be tier 1 out of a page count of 6.
        assertEquals(List.of(1, 6), List.of(page.tier(), page.pageCount()));
        var slots = rt.layout(PokeTcgJei.PULLS, page);
        assertEquals(RecipeIngredientRole.INPUT, slots.get(0).role());
        assertEquals(ModItems.PACKS.get("mew151").get(), slots.get(0).stacks().get(0).m_41720_());
        // 19 slots are the pack input plus a full page of 18 cards. Slot 18 is therefore the
        // eighteenth card, and it is expected at (150, 76).
        assertEquals(19, slots.size());
        assertEquals(ModItems.card("mew151", 18), slots.get(18).stacks().get(0).m_41720_());
        assertEquals(List.of(150, 76), List.of(slots.get(18).x(), slots.get(18).y()));
        GuiGraphics g = new GuiGraphics();
        rt.draw(PokeTcgJei.PULLS, page, g);
        assertTrue(g.texts.containsAll(List.of("Pokemon 151", "Common - 1/6")), g.texts.toString());
        // The expected number of info entries is the same 28 * 2 + 16 + 2 sum that SettingsTest
        // uses for the number of shipped recipe files.
        assertEquals(28 * 2 + 16 + 2, rt.info.size());
        assertTrue(rt.info.stream().anyMatch(i -> ((ItemStack) i.ingredient()).m_41720_() == ModItems.WALL_FRAME.get()
                && i.lines().get(0).getString().contains("eight sticks around a glass pane")));
    }

    /** J28: old card/energy/trainer ids are dropped, old pack ids become booster_pack. */
    @Test void oldSaves() {
        List<ResourceLocation> ids = List.of("card_pikachu", "energy_fire", "trainer_bill", "electric_surge_pack", "mythic_horizons_pack", "other")
                .stream().map(s -> new ResourceLocation("poketcg", s)).toList();
        // Posting the event on the Forge bus lets the mod's handler decide an action for each
        // missing id under Registries.f_256913_.
        MissingMappingsEvent e = new MissingMappingsEvent(Registries.f_256913_, ids);
        MinecraftForge.EVENT_BUS.post(e);
        var m = e.getAllMappings();
        // Reading by index assumes getAllMappings keeps the order of ids. So the first three
        // entries are the card_, energy_ and trainer_ ids, and they are expected to be ignored.
        for (int i = 0; i < 3; i++) assertEquals(Action.IGNORE, m.get(i).action);
        for (int i = 3; i < 5; i++) assertSame(ModItems.BOOSTER_PACK.get(), m.get(i).target);
        // An unknown old id such as "other" is left at DEFAULT, not forced into a remap.
        assertEquals(Action.DEFAULT, m.get(5).action);
    }
}
