/*
 * Booster pack item that, when used on the server, draws card numbers for its set from AllSetPulls
 * and builds one card stack per number. It then uses up one pack unless the flag read from
 * m_150110_() is set, records the pulls in PackHistoryData and opens a PackOpeningMenu showing
 * them. The screen buffer carries the pull count, the set name and the history mask, in that
 * order. The tooltip shows CardSets text for every set except Base Set, which gets fixed lines.
 */
package com.example.poketcg;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

public class BoosterPackItem extends Item {

    /**
     * A single Random is shared by every pack item and passed to AllSetPulls on each opening.
     */
    private static final Random RANDOM = new Random();
    private final String set;

    public BoosterPackItem(Properties properties) {
        // A pack built without a set id is a Base Set pack.
        this(properties, "baseset");
    }

    public BoosterPackItem(Properties properties, String set) {
        super(properties);
        this.set = set;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack pack = player.m_21120_(hand);

        // Pulling, consuming and recording run only when f_46443_ is false and the player is a
        // ServerPlayer. On the other side the method only builds the result.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            List<ItemStack> pulls = new ArrayList<>();
            // Stacks follow the order in which the generator returned the numbers. An unknown set
            // id throws here, before the pack is consumed.
            for (int n : AllSetPulls.generate(set, RANDOM)) pulls.add(new ItemStack(ModItems.card(set, n)));

            if (!player.m_150110_().f_35937_) {
                pack.m_41774_(1);
            }

            // Records the pulls in the player's pack history; the returned mask is passed to the opening screen.
            int newMask = PackHistoryData.get(serverPlayer).record(serverPlayer, set, pulls);

            NetworkHooks.openScreen(serverPlayer,
                    new SimpleMenuProvider(
                            (id, inv, p) -> new PackOpeningMenu(id, inv, pulls,
                                    CardSets.name(set), newMask),
                            Component.m_237113_(CardSets.name(set) + " Booster Opening")),
                    buf -> {
                        // The three values are written as int, string, int. Whatever reads this
                        // buffer has to read them in that same order.
                        buf.m_130130_(pulls.size());
                        buf.m_130070_(CardSets.name(set));
                        buf.m_130130_(newMask);
                    });
        }

        return InteractionResultHolder.m_19092_(pack, level.f_46443_);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> lines, TooltipFlag flag) {
        // Any id other than exactly "baseset" takes the CardSets branch and returns early.
        if (!set.equals("baseset")) {
            lines.add(Component.m_237113_(CardSets.name(set) + " - " + CardSets.packInfo(set))
                    .m_130940_(ChatFormatting.GOLD));
            lines.add(Component.m_237113_(CardSets.odds(set)).m_130940_(ChatFormatting.GRAY));
            return;
        }
        lines.add(Component.m_237113_("Base Set - 6 cards").m_130940_(ChatFormatting.GOLD));
        lines.add(Component.m_237113_("Includes an Energy slot and a Rare-or-Holo final slot")
                .m_130940_(ChatFormatting.GRAY));
        lines.add(Component.m_237113_("Original CobbleTCG Base Set card pools and weights")
                .m_130940_(ChatFormatting.DARK_GRAY));
    }
}
