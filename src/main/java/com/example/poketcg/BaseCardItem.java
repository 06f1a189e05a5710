/*
 * Defines a card item that stores a fixed number and rarity and always reports the Base Set id and
 * name. Its tooltip shows the number, a category taken from the number range, and the rarity in
 * the rarity's color. Rendering goes to the shared CardItemRenderer instance. CardBinderInventory
 * reads getSetId and getCardNumber to find the card's fixed binder slot.
 */
package com.example.poketcg;

import com.example.poketcg.client.CardItemRenderer;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.Nullable;

/**
 * A Base Set card: carries its catalog number and rarity and renders through
 * the custom card renderer.
 */
public class BaseCardItem extends Item {

    private final int number;
    private final CardRarity rarity;

    public BaseCardItem(Properties properties, int number, CardRarity rarity) {
        super(properties);
        this.number = number;
        this.rarity = rarity;
    }

    public int getCardNumber() {
        return number;
    }

    public CardRarity getRarity() {
        return rarity;
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // Every card hands back the same renderer instance rather than creating one per
                // item.
                return CardItemRenderer.instance();
            }
        });
    }

    /** The catalog set this card belongs to. */
    public String getSetId() {
        // CardBinderInventory.targetSlot passes this id, together with the number, to
        // CardSets.slot, so this value decides which binder slot the card lands in.
        return "baseset";
    }

    /** Display name of the card's rarity. */
    public String getRarityName() {
        return rarity.displayName();
    }

    /** Human-readable set name. */
    public String getSetName() {
        return "Base Set";
    }

    /** Category by number range: Pokemon #1..#69, Trainer #70..#95, Energy #96..#102. */
    public String getCategory() {
        // Bounds are inclusive: #69 is Pokemon, #70 is Trainer and #96 is Energy. Numbers are not
        // range-checked, so 0 gives Pokemon and 150 gives Energy.
        return number <= 69 ? "Pokemon" : number <= 95 ? "Trainer" : "Energy";
    }

    // Cards #1..#16 get the foil glint.
    @Override
    public boolean m_5812_(ItemStack stack) {
        // Inclusive boundary: #16 returns true and #17 returns false.
        return number <= 16;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> lines, TooltipFlag flag) {
        // %03d zero-pads the number, so card 4 reads "Base Set #004/102". The /102 total is fixed
        // text.
        lines.add(Component.m_237113_(String.format("Base Set #%03d/102", number))
                .m_130940_(ChatFormatting.GRAY));
        lines.add(Component.m_237113_(getCategory() + " - " + rarity.displayName())
                .m_130940_(rarity.color()));
        lines.add(Component.m_237113_("View the original printed card in your binder.")
                .m_130940_(ChatFormatting.DARK_GRAY));
    }
}
