// Stand-in for Minecraft's net.minecraft.client.multiplayer.MultiPlayerGameMode (not the real class): sends the local player's menu clicks to the server menu, which then broadcasts.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) { this.minecraft = minecraft; }

    private AbstractContainerMenu serverMenu(int containerId) {
        ServerPlayer player = minecraft.serverPlayer;
        return player != null && player.f_36096_.f_38840_ == containerId ? player.f_36096_ : null;
    }
    public void m_105208_(int containerId, int button) {
        AbstractContainerMenu menu = serverMenu(containerId);
        if (menu != null && menu.m_6875_(minecraft.serverPlayer) && menu.m_6366_(minecraft.serverPlayer, button)) menu.m_38946_();
    }
    public void m_171799_(int containerId, int slot, int button, ClickType type, Player player) {
        AbstractContainerMenu menu = serverMenu(containerId);
        if (menu == null || !menu.m_6875_(minecraft.serverPlayer)) return;
        // The click runs on the server menu only; Minecraft also applies it to the client menu
        // before sending it.
        menu.m_150399_(slot, button, type, minecraft.serverPlayer);
        menu.m_38946_();
    }
}
