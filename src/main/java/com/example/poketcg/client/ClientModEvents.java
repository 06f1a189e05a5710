/*
 * Hooks client-only rendering into the mod event bus: it attaches renderers to the stand and frame
 * display block entity types and binds the three mod menu types to their screens.
 */
package com.example.poketcg.client;

import com.example.poketcg.CardBinderMenu;
import com.example.poketcg.ModDisplayEntities;
import com.example.poketcg.ModMenus;
import com.example.poketcg.PackOpeningMenu;
import com.example.poketcg.PlayerTradeMenu;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "poketcg", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientModEvents {
    @SubscribeEvent
    public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
        // The stand and the frame each get their own renderer, since they place and size the card
        // differently.
        event.registerBlockEntityRenderer(ModDisplayEntities.STAND.get(), DisplayStandRenderer::new);
        event.registerBlockEntityRenderer(ModDisplayEntities.FRAME.get(), CardWallFrameRenderer::new);
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Binding screens is queued through enqueueWork rather than run straight in the setup
        // handler, which may not run on the main thread.
        event.enqueueWork(() -> {
            MenuScreens.m_96206_(ModMenus.CARD_BINDER.get(), (menu, inventory, title) -> new CardBinderScreen(menu, inventory, title));
            MenuScreens.m_96206_(ModMenus.PLAYER_TRADE.get(), (menu, inventory, title) -> new PlayerTradeScreen(menu, inventory, title));
            MenuScreens.m_96206_(ModMenus.PACK_OPENING.get(), (menu, inventory, title) -> new PackOpeningScreen(menu, inventory, title));
        });
    }
}
