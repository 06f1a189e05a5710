// Stand-in for Minecraft's net.minecraft.client.player.LocalPlayer (not the real class): the client side of the local server player.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.Level;

public class LocalPlayer extends net.minecraft.world.entity.player.Player {
    private final Minecraft minecraft;

    public LocalPlayer(Minecraft minecraft, Level level, GameProfile profile) { super(level, profile); this.minecraft = minecraft; }

    public void m_5496_(SoundEvent sound, float volume, float pitch) {}

    /** Closing from the client: the server menu closes, then the screen and this menu. */
    @Override public void m_6915_() {
        ServerPlayer server = minecraft.serverPlayer;
        if (server != null && server.f_36096_.f_38840_ == f_36096_.f_38840_ && server.f_36096_ != server.f_36095_) server.doCloseContainer();
        clientSideCloseContainer();
    }
    public void clientSideCloseContainer() {
        minecraft.m_91152_(null);
        f_36096_ = f_36095_;
    }
}
