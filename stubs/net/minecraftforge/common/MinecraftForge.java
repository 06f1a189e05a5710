// Stand-in for Forge's net.minecraftforge.common.MinecraftForge (not the real class): the game (FORGE) event bus.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.api.IEventBus;

public final class MinecraftForge {
    public static final IEventBus EVENT_BUS = IEventBus.create();
}
