/*
 * Rewrites poketcg-server.toml and restarts the server on the same world, then checks that the
 * values reach the admin report, the set list, mob pack drops and binder purchases. Also checks
 * that the shipped recipe JSON files match the registered items. kill counts the world's entities,
 * kills a new Mob with a DamageSource holding the killer and the looting level, and returns the
 * sizes of the mew151 pack stacks among the entities added after that count.
 */
package com.example.poketcg;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class SettingsTest extends TestHost {
    /**
     * chance = 1.0 makes every qualifying kill drop packs. mew151 is listed twice, and the report
     * at 419 expects it only once.
     */
    static final String DROPS = "[mobDrops]\nchance = 1.0\nbasePacks = 10\npacksPerLootingLevel = 4\nsets = [\"mew151\", \"mew151\"]\n";

    /**
     * The server is stopped before the file is written, so the new server reads the new file on
     * start.
     */
    void settings(String toml) throws Exception {
        server.stop();
        Files.writeString(dir.resolve("world/serverconfig/poketcg-server.toml"), toml);
        server = new net.minecraft.server.MinecraftServer(dir);
        dev = server.login("Dev", 4, true);
    }
    String run(String line) { dev.messages.clear(); dev.chat(line); return String.join("\n", chat()); }
    /**
     * Takes entities added after the starting size, assuming new entities are appended to the
     * list. Every new entity is cast to ItemEntity.
     */
    List<Integer> kill(Entity killer, int looting) {
        int before = dev.m_9236_().entities.size();
        new Mob(dev.m_9236_()).m_6667_(new DamageSource(killer, looting));
        return dev.m_9236_().entities.subList(before, dev.m_9236_().entities.size()).stream()
                .map(e -> ((ItemEntity) e).m_32055_()).filter(s -> s.m_41720_() == ModItems.PACKS.get("mew151").get()).map(ItemStack::m_41613_).toList();
    }

    /** J19: settings from poketcg-server.toml drive drops, trades and commands; out-of-range values fall back. */
    @Test void serverSettings() throws Exception {
        // The report expects Common at 1 while rare = 7 shows as the third value. So the
        // out-of-range 5000 falls back and the in-range 7 is kept. The pack price of 7 shows in
        // the set list.
        settings(DROPS + "[duplicateValues]\ncommon = 5000\nrare = 7\n[boosterPrices]\nmew151 = 7\n");
        assertTrue(run("/poketcg admin settings").startsWith("Mob drops: 100.0% | Base packs: 10 | Per Looting level: 4\nEligible sets: mew151\n"
                + "Duplicate values (Common through Secret Rare): 1, 2, 7, 8, 16, 32\n"));
        assertTrue(run("/poketcg sets").contains("mew151 - Pokemon 151 | 210 cards | Pack: 7 points"));
        // With looting 2, the drop is 10 + 4 * 2 = 18 packs, which arrive as stacks of 16 and 2.
        assertEquals(List.of(16, 2), kill(dev, 2));
        run("/poketcg admin points set Dev 10");
        hold(new ItemStack(ModItems.CARD_BINDER.get())).m_41720_().m_7203_(dev.m_9236_(), dev, InteractionHand.MAIN_HAND);
        int id = dev.f_36096_.f_38840_;
        // Both requests use the open binder menu's container id, first BUY and then CONFIRM. The
        // 10 points less the 7-point price leaves 3.
        TradeNetwork.CHANNEL.sendToServer(new TradeNetwork.Request(id, 1, TradeNetwork.BUY, 1, 0));
        TradeNetwork.CHANNEL.sendToServer(new TradeNetwork.Request(id, 2, TradeNetwork.CONFIRM, 1, 1));
        assertEquals("Your trade points: 3", run("/poketcg points"));
        assertSame(ModItems.PACKS.get("mew151").get(), dev.m_150109_().m_8020_(1).m_41720_());
    }

    /** J20: a player kill drops packs by the settings; none without doMobLoot or a player killer. */
    @Test void mobDrops() throws Exception {
        settings(DROPS);
        // With looting 0, only the 10 base packs drop.
        assertEquals(List.of(10), kill(dev, 0));
        assertEquals(List.of(), kill(null, 3));
        // A mob killer or no killer at all drops nothing, even with looting 3.
        assertEquals(List.of(), kill(new Mob(dev.m_9236_()), 3));
        dev.m_9236_().m_46469_().set(GameRules.f_46135_, false);
        assertEquals(List.of(), kill(dev, 3));
        // The game rule is turned back on below, so only the empty sets list can explain the
        // missing drop.
        settings("[mobDrops]\nchance = 1.0\nsets = []\n");
        dev.m_9236_().m_46469_().set(GameRules.f_46135_, true);
        assertEquals(List.of(), kill(dev, 0));
    }

    /**
     * Wraps I/O and parse errors as unchecked so the method can be used inside forEach.
     */
    static JsonObject json(Path p) {
        try { return JsonParser.parseString(Files.readString(p)).getAsJsonObject(); } catch (Exception e) { throw new RuntimeException(e); }
    }
    static String item(JsonObject o) { return o.get("item").getAsString(); }
    /**
     * minecraft ids are accepted without a lookup; any other id must be present in the item
     * registry.
     */
    static boolean registered(String id) { return id.startsWith("minecraft:") || ForgeRegistries.ITEMS.getValue(new ResourceLocation(id)) != null; }

    /** J25/J26: shipped recipes: bundle/unbundle per set, binder per colour, wall frame; every poketcg item they name is registered. */
    @Test void recipes() throws Exception {
        // Maps each file name without ".json" to its parsed contents.
        Map<String, JsonObject> r = new HashMap<>();
        try (Stream<Path> files = Files.list(Path.of("src/main/resources/data/poketcg/recipes"))) {
            files.forEach(p -> r.put(p.getFileName().toString().replace(".json", ""), json(p)));
        }
        // Two recipes per set (bundle and unpack), one per dye colour, plus the wall frame and
        // binder_dye.
        assertEquals(28 * 2 + 16 + 2, r.size());
        for (String set : CardSets.IDS) {
            String pack = ForgeRegistries.ITEMS.getKey(ModItems.PACKS.get(set).get()).toString();
            String bundle = ForgeRegistries.ITEMS.getKey(ModItems.BUNDLES.get(set).get()).toString();
            JsonObject make = r.get(set + "_bundle"), unmake = r.get(set + "_bundle_unpack");
            assertEquals(Collections.nCopies(6, pack), make.getAsJsonArray("ingredients").asList().stream().map(e -> item(e.getAsJsonObject())).toList());
            assertEquals(bundle, item(make.getAsJsonObject("result")));
            assertEquals(List.of(bundle), unmake.getAsJsonArray("ingredients").asList().stream().map(e -> item(e.getAsJsonObject())).toList());
            assertEquals(pack, item(unmake.getAsJsonObject("result")));
            assertEquals(6, unmake.getAsJsonObject("result").get("count").getAsInt());
        }
        for (DyeColor c : DyeColor.values()) {
            String out = ForgeRegistries.ITEMS.getKey(ModItems.BINDERS.get(c).get()).toString();
            // substring(8) strips "poketcg:" (8 characters), so each binder recipe file is named
            // after the binder's item path.
            JsonObject b = r.get(out.substring(8));
            assertEquals("[\"LDL\",\"LBL\",\"LDL\"]", b.get("pattern").toString());
            JsonObject key = b.getAsJsonObject("key");
            // Keys L, D and B must be leather, the dye of this colour, and a book.
            assertEquals(List.of("minecraft:leather", "minecraft:" + c.m_41065_() + "_dye", "minecraft:book"),
                    Stream.of("L", "D", "B").map(k -> item(key.getAsJsonObject(k))).toList());
            assertEquals(out, item(b.getAsJsonObject("result")));
        }
        JsonObject f = r.get("card_wall_frame");
        assertEquals("[\"SSS\",\"SGS\",\"SSS\"]", f.get("pattern").toString());
        assertEquals(List.of("minecraft:stick", "minecraft:glass_pane"), Stream.of("S", "G").map(k -> item(f.getAsJsonObject("key").getAsJsonObject(k))).toList());
        assertEquals("poketcg:card_wall_frame", item(f.getAsJsonObject("result")));
        assertEquals("poketcg:binder_dye", r.get("binder_dye").get("type").getAsString());
        assertNotNull(ForgeRegistries.RECIPE_SERIALIZERS.getValue(new ResourceLocation("poketcg:binder_dye")));
        // Scans every "item":"..." in each recipe's JSON text, nested ones included, so any
        // poketcg id that is not registered fails with that id as the message.
        for (JsonObject o : r.values()) for (var m : java.util.regex.Pattern.compile("\"item\":\"([^\"]+)\"").matcher(o.toString()).results().toList())
            assertTrue(registered(m.group(1)), m.group(1));
    }
}
