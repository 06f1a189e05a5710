/*
 * Mod entry point: registers the poketcg-server.toml server config, passes the mod event bus to
 * the block, display entity, item, recipe, menu and creative tab registrations, and registers the
 * four network channels, including trade confirmations.
 */
package com.example.poketcg;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(PokeTcg.MOD_ID) public class PokeTcg {
    public static final String MOD_ID="poketcg";
    public PokeTcg(){ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER,ServerSettings.SPEC,MOD_ID+"-server.toml");IEventBus bus=FMLJavaModLoadingContext.get().getModEventBus();ModBlocks.register(bus);ModDisplayEntities.register(bus);ModItems.register(bus);ModRecipes.register(bus);ModMenus.register(bus);ModCreativeTabs.register(bus);TradeNetwork.register();HistoryNetwork.register();GoalNetwork.register();PlayerTradeNetwork.register();}}
