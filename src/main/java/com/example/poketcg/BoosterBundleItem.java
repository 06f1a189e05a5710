/*
 * Item bound to one set id. Its tooltip names that set through CardSets.name and announces six
 * packs, and it draws through the shared BundleItemRenderer instance. Other code reads the id back
 * through set().
 */
package com.example.poketcg;

import com.example.poketcg.client.BundleItemRenderer;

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

/**
 * A bundle of six booster packs of one set, unpacked in a crafting table.
 */
public final class BoosterBundleItem extends Item {

    /**
     * The id is not checked against the catalog here, so an unknown id reaches CardSets.name
     * unchanged.
     */
    private final String set;

    public BoosterBundleItem(Properties props, String set) {
        super(props);
        this.set = set;
    }

    /** Catalog set id. */
    public String set() {
        return set;
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> lines, TooltipFlag flag) {
        // The 6 is fixed tooltip text and is not read from any other field.
        lines.add(Component.m_237113_(6 + " " + CardSets.name(set) + " booster packs")
                .m_130940_(ChatFormatting.GRAY));
        lines.add(Component.m_237113_("Place in a crafting table to unpack")
                .m_130940_(ChatFormatting.GRAY));
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                return BundleItemRenderer.instance();
            }
        });
    }
}
