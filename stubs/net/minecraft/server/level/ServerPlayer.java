// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer (not the real class): a logged-in player; its open menu syncs to the client when it is the local player.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerSynchronizer;
import net.minecraft.world.item.ItemStack;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    public final int permissionLevel;
    /** True for the one player whose client side runs in this JVM. */
    public final boolean local;
    public boolean disconnected;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile, int permissionLevel, boolean local) {
        super(level, profile);
        f_8924_ = server; this.permissionLevel = permissionLevel; this.local = local;
    }

    public boolean m_9232_() { return disconnected; }
    public CommandSourceStack m_20203_() { return new CommandSourceStack(this); }
    public int nextContainerCounter() { return containerCounter = containerCounter % 100 + 1; }

    /** Runs a chat line: a command when it starts with '/', else chat to everyone. */
    public void chat(String line) {
        if (line.startsWith("/")) f_8924_.m_129892_().performPrefixedCommand(m_20203_(), line);
        else f_8924_.m_6846_().m_240416_(Component.m_237113_("<" + m_36316_().getName() + "> " + line), false);
        syncClient();
    }

    /** Closes the open menu here and on the client. */
    @Override public void m_6915_() {
        AbstractContainerMenu menu = f_36096_;
        doCloseContainer();
        if (local && menu != f_36095_) Minecraft.m_91087_().closeFromServer(menu.f_38840_);
    }
    public void doCloseContainer() {
        AbstractContainerMenu menu = f_36096_;
        f_36096_ = f_36095_;
        menu.m_6877_(this);
    }

    /** Makes the menu this player's open one; changes then go to the client twin of the local player. */
    public void initMenu(AbstractContainerMenu menu) {
        f_36096_ = menu;
        if (!local) return;
        menu.m_150404_(new ContainerSynchronizer() {
            private AbstractContainerMenu twin(AbstractContainerMenu m) {
                var client = Minecraft.m_91087_().f_91074_;
                return client != null && client.f_36096_.f_38840_ == m.f_38840_ ? client.f_36096_ : null;
            }
            public void m_142589_(AbstractContainerMenu m, int slot, ItemStack stack) { if (twin(m) != null) twin(m).m_38853_(slot).m_5852_(stack); syncClient(); }
            public void m_142529_(AbstractContainerMenu m, ItemStack carried) { if (twin(m) != null) twin(m).m_142503_(carried); }
            public void m_142153_(AbstractContainerMenu m, int id, int value) { if (twin(m) != null) twin(m).m_7511_(id, (short) value); }
        });
    }

    /** The local player's inventory shows what this player's holds. */
    public void syncClient() {
        var client = local ? Minecraft.m_91087_().f_91074_ : null;
        if (client == null) return;
        Inventory mine = m_150109_(), theirs = client.m_150109_();
        theirs.f_35977_ = mine.f_35977_;
        for (int i = 0; i < mine.m_6643_(); i++)
            if (!ItemStack.m_41728_(mine.m_8020_(i), theirs.m_8020_(i))) theirs.m_6836_(i, mine.m_8020_(i).m_41777_());
    }
}
