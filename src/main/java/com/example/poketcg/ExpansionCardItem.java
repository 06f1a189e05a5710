/*
 * Card item for one numbered card in an expansion, adding a set id and a free-text rarity label to
 * the number and CardRarity passed to BaseCardItem. The label decides the category and the extra
 * tooltip lines. The CardRarity tier decides m_5812_ and the colour of the label line. The set
 * name and set size come from CardSets, keyed by the set id.
 */
package com.example.poketcg;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public final class ExpansionCardItem extends BaseCardItem {
    private final String set;
    private final String label;

    public ExpansionCardItem(Item.Properties properties, String set, int cardNumber,
                             CardRarity rarity, String label) {
        super(properties, cardNumber, rarity);
        this.set = set;
        this.label = label;
    }

    @Override public String getSetId() { return set; }
    @Override public String getSetName() { return CardSets.name(set); }
    @Override public String getRarityName() { return label; }
    @Override
    public String getCategory() {
        // Three cases count as promotional: mew151 numbers from 208 up, ascended number 296
        // exactly, or any card labelled Promo. For example, mew151 #207 labelled Rare is a Printed
        // card.
        if ((getSetId().equals("mew151") && getCardNumber() > 207)
                || (getSetId().equals("ascended") && getCardNumber() == 296)
                || label.equals("Promo"))
            return "Promotional card";
        return "Printed card";
    }
    /**
     * Returns true for tiers at or above HOLO_RARE, whatever the stack.
     */
    @Override public boolean m_5812_(ItemStack stack) {
        return getRarity().tier() >= CardRarity.HOLO_RARE.tier();
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level,
                        List<Component> lines, TooltipFlag flag) {
        // %03d pads the number to three digits, so card 7 of a 165-card set shows as "<set name>
        // #007/165".
        lines.add(Component.m_237113_(String.format("%s #%03d/%d",
                getSetName(), getCardNumber(), CardSets.size(set)))
            .m_130940_(ChatFormatting.GRAY));
        lines.add(Component.m_237113_(label)
            .m_130940_(getRarity().color()));
        // Only the labels Promo and Standard add a third line; any other label stops after the
        // rarity line.
        if (label.equals("Promo")) lines.add(Component.m_237113_(
            "Available in this set's booster packs.")
            .m_130940_(ChatFormatting.GOLD));
        if (label.equals("Standard")) lines.add(Component.m_237113_(
            "Common / Uncommon / Rare pool; printed rarity is on the card.")
            .m_130940_(ChatFormatting.DARK_GRAY));
    }
}
