/*
 * Registers the mod's creative tabs in a DeferredRegister under "poketcg". The main tab lists the
 * stand, frame, binders, packs, bundles and trophies from ModItems. Each id in CardSets.IDS also
 * gets a tab listing that set's cards in number order. Item lists are built inside the builder
 * lambdas, so ModItems entries are read only when those lambdas run, not when this class loads.
 * register must be given the mod event bus for any tab to exist.
 */
package com.example.poketcg;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> TABS =
        DeferredRegister.create(Registries.f_279569_, "poketcg");

    public static final RegistryObject<CreativeModeTab> MAIN = TABS.register("main",
        () -> CreativeModeTab.builder()
            .m_257941_(Component.m_237113_("Pokemon TCG - Packs & Binders"))
            .m_257737_(() -> new ItemStack(ModItems.BOOSTER_PACK.get()))
            .m_257501_((parameters, output) -> {
                output.m_246326_(ModItems.DISPLAY_STAND.get());
                output.m_246326_(ModItems.WALL_FRAME.get());
                // Group order is fixed by these calls; within each group the order follows the
                // iteration order of the ModItems map.
                ModItems.BINDERS.values().forEach(b -> output.m_246326_(b.get()));
                ModItems.PACKS.values().forEach(b -> output.m_246326_(b.get()));
                ModItems.BUNDLES.values().forEach(b -> output.m_246326_(b.get()));
                ModItems.TROPHIES.values().forEach(b -> output.m_246326_(b.get()));
            })
            .m_257652_());

    static {
        for (String set : CardSets.IDS) {
            // Each set tab is registered under the set id itself, alongside "main".
            TABS.register(set, () -> CreativeModeTab.builder()
                .m_257941_(Component.m_237113_(CardSets.name(set)))
                .m_257737_(() -> new ItemStack(ModItems.PACKS.get(set).get()))
                .m_257501_((parameters, output) -> {
                    // Cards run from 1 to CardSets.size(set), so a size of 0 gives an empty tab.
                    for (int n = 1; n <= CardSets.size(set); n++)
                        output.m_246326_(ModItems.card(set, n));
                }).m_257652_());
        }
    }

    public static void register(IEventBus bus) { TABS.register(bus); }
}
