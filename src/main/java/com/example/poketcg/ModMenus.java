/*
 * Registers the menu types for the card binder, pack opening and player trade screens under
 * "poketcg". IForgeMenuType.create uses each menu's constructor that takes a FriendlyByteBuf, so
 * the client rebuilds the menu from the extra data written when the menu is opened. register must
 * be given the mod event bus.
 */
package com.example.poketcg;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Menu registrations for container GUIs. */
public class ModMenus {

    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "poketcg");

    /**
     * Uses CardBinderMenu's constructor that takes a FriendlyByteBuf.
     */
    public static final RegistryObject<MenuType<CardBinderMenu>> CARD_BINDER =
            MENUS.register("card_binder", () -> IForgeMenuType.create(CardBinderMenu::new));

    public static final RegistryObject<MenuType<PackOpeningMenu>> PACK_OPENING =
            MENUS.register("pack_opening", () -> IForgeMenuType.create(PackOpeningMenu::new));

    public static final RegistryObject<MenuType<PlayerTradeMenu>> PLAYER_TRADE =
            MENUS.register("player_trade", () -> IForgeMenuType.create(PlayerTradeMenu::new));

    public static void register(IEventBus modEventBus) {
        MENUS.register(modEventBus);
    }
}
