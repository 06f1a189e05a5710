/*
 * Defines six card rarities, each pairing a display name and a chat color with a numeric tier that
 * runs from 1 for Common to 6 for Secret Rare.
 */
package com.example.poketcg;

import net.minecraft.ChatFormatting;

public enum CardRarity {
    COMMON("Common", ChatFormatting.WHITE, 1), UNCOMMON("Uncommon", ChatFormatting.GREEN, 2),
    RARE("Rare", ChatFormatting.AQUA, 3), HOLO_RARE("Holo Rare", ChatFormatting.BLUE, 4),
    ULTRA_RARE("Ultra Rare", ChatFormatting.LIGHT_PURPLE, 5), SECRET_RARE("Secret Rare", ChatFormatting.GOLD, 6);
    private final String displayName; private final ChatFormatting color; private final int tier;
    CardRarity(String displayName, ChatFormatting color, int tier) {
        this.displayName = displayName; this.color = color; this.tier = tier;
    }
    public String displayName() { return displayName; }
    public ChatFormatting color() { return color; }
    /**
     * The binder menu looks up a card's trade value by this tier number.
     */
    public int tier() { return tier; }
}
