/*
 * Declares the server config spec in one static block with three sections: mob drops, duplicate
 * card values and booster prices. Typed accessors read the configured values once the spec is
 * loaded and fall back to built-in defaults before that. Duplicate values and pack prices are
 * generated per rarity tier and per set ID, and their defaults come from TradeWallet, so the
 * fallbacks equal the declared defaults.
 */
package com.example.poketcg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;

public final class ServerSettings {
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.DoubleValue DROP_CHANCE;
    public static final ForgeConfigSpec.IntValue BASE_PACKS;
    public static final ForgeConfigSpec.IntValue LOOTING_BONUS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> DROP_SETS;
    /**
     * Index i holds rarity tier i + 1.
     */
    public static final List<ForgeConfigSpec.IntValue> CARD_VALUES = new ArrayList<>();
    /**
     * Insertion order follows CardSets.IDS, and only those IDs have entries.
     */
    public static final Map<String, ForgeConfigSpec.IntValue> PACK_PRICES = new LinkedHashMap<>();

    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();
        b.comment("Mob pack rewards. Existing player-kill and doMobLoot rules still apply.").push("mobDrops");
        DROP_CHANCE = b.comment("Probability from 0.0 to 1.0. Default 0.25 = 25%; 0 disables drops.")
                .defineInRange("chance", 0.25, 0.0, 1.0);
        BASE_PACKS = b.comment("Packs on a successful drop before Looting. Total is capped at 256 per kill.")
                .defineInRange("basePacks", 1, 1, 64);
        LOOTING_BONUS = b.comment("Additional packs per Looting level; does not change the chance.")
                .defineInRange("packsPerLootingLevel", 1, 0, 64);
        // Each list element must be a String that is one of the known set IDs.
        DROP_SETS = b.comment("Eligible set IDs, chosen uniformly. An empty list disables mob pack drops.",
                        "Duplicate IDs are ignored. This does not remove cards, shop packs or recipes.")
                .defineListAllowEmpty("sets", Arrays.asList(CardSets.IDS),
                        value -> value instanceof String id && Arrays.asList(CardSets.IDS).contains(id));
        b.pop().comment("Duplicate exchange points per extra card, by the existing rarity tier.").push("duplicateValues");
        String[] tiers = {"common", "uncommon", "rare", "holoRare", "ultraRare", "secretRare"};
        for (int i = 0; i < tiers.length; i++) {
            // Defaults double per tier: 1, 2, 4, 8, 16, 32.
            CARD_VALUES.add(b.defineInRange(tiers[i], TradeWallet.cardValue(i + 1), 1, 1000));
        }
        b.pop().comment("Price in trade points for one sealed booster of each set.").push("boosterPrices");
        for (String id : CardSets.IDS) {
            PACK_PRICES.put(id, b.defineInRange(id, TradeWallet.PACK_PRICE, 1, 1_000_000));
        }
        b.pop();
        SPEC = b.build();
    }

    public static double dropChance() { return SPEC.isLoaded() ? DROP_CHANCE.get() : 0.25D; }
    public static int basePacks() { return SPEC.isLoaded() ? BASE_PACKS.get() : 1; }
    public static int lootingBonus() { return SPEC.isLoaded() ? LOOTING_BONUS.get() : 1; }
    /**
     * Duplicates are dropped in first-seen order, so [a, b, a] gives [a, b].
     */
    public static List<String> dropSets() {
        return SPEC.isLoaded() ? DROP_SETS.get().stream().distinct().map(String::valueOf).toList()
                : List.of(CardSets.IDS);
    }
    public static int cardValue(int tier) {
        if (tier < 1 || tier > 6) throw new IllegalArgumentException("rarity tier");
        return SPEC.isLoaded() ? CARD_VALUES.get(tier - 1).get() : TradeWallet.cardValue(tier);
    }
    /**
     * An unknown ID throws even before the spec loads, because the map is filled during class
     * initialization.
     */
    public static int packPrice(String setId) {
        ForgeConfigSpec.IntValue price = PACK_PRICES.get(setId);
        if (price == null) throw new IllegalArgumentException("Unknown set");
        return SPEC.isLoaded() ? price.get() : TradeWallet.PACK_PRICE;
    }
}
