package com.example.poketcg;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

/**
 * A card binder in one cover colour. Using it opens the binder screen on the cards saved in this
 * stack.
 */
public class CardBinderItem extends Item {
    private final DyeColor color;

    public CardBinderItem(Properties properties) {
        // Without a colour, the binder is the purple card binder.
        this(properties, DyeColor.PURPLE);
    }

    public CardBinderItem(Properties properties, DyeColor color) {
        super(properties);
        this.color = color;
    }

    public DyeColor getColor() {
        return color;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack binder = player.m_21120_(hand);
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            NetworkHooks.openScreen(serverPlayer,
                    new SimpleMenuProvider((id, inv, p) -> new CardBinderMenu(id, inv, hand), binder.m_41786_()),
                    // CardBinderMenu's buffer constructor reads this back: true means the main hand.
                    buf -> buf.writeBoolean(hand == InteractionHand.MAIN_HAND));
        }
        return InteractionResultHolder.m_19092_(binder, level.f_46443_);
    }
}
