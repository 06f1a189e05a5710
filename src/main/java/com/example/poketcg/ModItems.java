/*
 * Declares every item of the mod in one deferred register: block items for the stand, the frame
 * and the per-set trophies, a binder per dye color, a booster pack and a bundle per set, and one
 * card item per catalog entry. The per-set maps are filled in CardSets.IDS order. Card items are
 * appended to ALL_CARDS in catalog order, and card() turns a set and number into an index in that
 * list through CardSets.slot. Static initializers run top to bottom, so the pack shortcuts can
 * read PACKS only because they come after the block that fills it.
 */
package com.example.poketcg;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Item registry: the two display blocks, every trading card, and packs. */
public final class ModItems {

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "poketcg");

    public static final RegistryObject<Item> DISPLAY_STAND = ITEMS.register("card_display_stand",
            () -> new BlockItem(ModBlocks.DISPLAY_STAND.get(), new Item.Properties()));
    public static final RegistryObject<Item> WALL_FRAME = ITEMS.register("card_wall_frame",
            () -> new BlockItem(ModBlocks.WALL_FRAME.get(), new Item.Properties()));
    public static final RegistryObject<Item> CARD_BINDER = ITEMS.register("card_binder",
            () -> new CardBinderItem(new Item.Properties().m_41487_(1)));

    /** One completion trophy per set, in set order. */
    public static final Map<String, RegistryObject<Item>> TROPHIES = new LinkedHashMap<>();
    static {
        // The trophy's block is looked up in ModBlocks.TROPHIES only when the supplier runs, so
        // that map must hold an entry for every id in CardSets.IDS by then.
        for (String id : CardSets.IDS) TROPHIES.put(id,
                ITEMS.register(id + "_completion_trophy",
                        () -> new BlockItem(ModBlocks.TROPHIES.get(id).get(),
                                new Item.Properties().m_41487_(1))));
    }

    /** One card binder per dye color; the purple one is the plain card binder. */
    public static final Map<DyeColor, RegistryObject<Item>> BINDERS = new EnumMap<>(DyeColor.class);
    static {
        // Purple reuses CARD_BINDER instead of registering a second item, so
        // BINDERS.get(DyeColor.PURPLE) and CARD_BINDER are the same object; every other color gets
        // its own "_card_binder" item that carries the color.
        for (DyeColor color : DyeColor.values()) BINDERS.put(color, color == DyeColor.PURPLE
                ? CARD_BINDER
                : ITEMS.register(color.m_41065_() + "_card_binder",
                        () -> new CardBinderItem(new Item.Properties().m_41487_(1), color)));
    }

    /** One booster pack item per set. */
    public static final Map<String, RegistryObject<Item>> PACKS = new LinkedHashMap<>();
    static {
        // The base set keeps the plain name "booster_pack"; any other set is named id +
        // "_booster", for example "mew151_booster". Packs stack to 16.
        for (String id : CardSets.IDS) PACKS.put(id, ITEMS.register(
                id.equals("baseset") ? "booster_pack" : id + "_booster",
                () -> new BoosterPackItem(new Item.Properties().m_41487_(16), id)));
    }
    /** One booster bundle item per set. */
    public static final Map<String, RegistryObject<Item>> BUNDLES = new LinkedHashMap<>();
    static {
        for (String id : CardSets.IDS) BUNDLES.put(id, ITEMS.register(id + "_bundle",
                () -> new BoosterBundleItem(new Item.Properties().m_41487_(16), id)));
    }
    /**
     * These three read PACKS after its static block has run; moved above that block they would be
     * null. A set id missing from CardSets.IDS also gives null here.
     */
    public static final RegistryObject<Item> BOOSTER_PACK = PACKS.get("baseset");
    public static final RegistryObject<Item> MEW151_PACK = PACKS.get("mew151");
    public static final RegistryObject<Item> ASCENDED_PACK = PACKS.get("ascended");

    /** Every card of every catalog set, in catalog order. */
    public static final List<RegistryObject<Item>> ALL_CARDS = new ArrayList<>();
    /** Cards that are NOT from the base set. */
    public static final List<RegistryObject<Item>> EXPANSION_CARDS = new ArrayList<>();

    /** Card item for a position in the card universe (set-aware). */
    public static Item card(String set, int number) {
        // The slot is an index into ALL_CARDS, so this depends on CardSets.slot numbering entries
        // in the same order the catalog loop below appends them; a negative slot means an unknown
        // set or number, and the exception message reads like "baseset #999".
        int slot = CardSets.slot(set, number);
        if (slot < 0) throw new IllegalArgumentException(set + " #" + number);
        // The RegistryObject's get() is only usable once the register has run on the event bus.
        return ALL_CARDS.get(slot).get();
    }

    /** Base-set shorthand. */
    public static Item card(int number) {
        // Same as card("baseset", number), with the same exception for a number the base set
        // lacks.
        return card("baseset", number);
    }

    // One item per catalog entry.
    static {
        // Each entry is registered as "set/code". Base-set entries become BaseCardItem and every
        // other set becomes ExpansionCardItem, which also takes the set and label; all stack to
        // 64. CardRarity.valueOf throws when the supplier runs if the rarity string names no
        // constant.
        for (CardCatalog.Entry e : CardCatalog.load()) {
            RegistryObject<Item> item = ITEMS.register(e.set() + "/" + e.code(),
                    e.set().equals("baseset")
                            ? () -> new BaseCardItem(new Item.Properties().m_41487_(64),
                                    e.number(), CardRarity.valueOf(e.rarity()))
                            : () -> new ExpansionCardItem(new Item.Properties().m_41487_(64),
                                    e.set(), e.number(), CardRarity.valueOf(e.rarity()), e.label()));
            // Appended in load order whatever the set, which is the order card() assumes when it
            // indexes this list.
            ALL_CARDS.add(item);
            if (!e.set().equals("baseset")) EXPANSION_CARDS.add(item);
        }
    }

    /**
     * Call once with the mod event bus; until then none of the RegistryObjects above can be
     * resolved.
     */
    public static void register(IEventBus bus) {
        ITEMS.register(bus);
    }
}
