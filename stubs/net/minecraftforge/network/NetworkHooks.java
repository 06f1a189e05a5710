// Stand-in for Forge's net.minecraftforge.network.NetworkHooks (not the real class): opens a menu on the server and, for the local player, its screen on the client.
package net.minecraftforge.network;

import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

public final class NetworkHooks {
    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraData) {
        if (player.f_36096_ != player.f_36095_) player.m_6915_();
        int id = player.nextContainerCounter();
        AbstractContainerMenu menu = provider.m_7208_(id, player.m_150109_(), player);
        if (menu == null) return;
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        extraData.accept(buffer);
        player.initMenu(menu);
        if (player.local) {
            player.syncClient();
            Minecraft.m_91087_().openMenu(menu.m_6772_(), id, provider.m_5446_(), buffer);
        }
        menu.m_38946_();
    }
}
