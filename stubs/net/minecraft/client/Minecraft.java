// Stand-in for Minecraft's net.minecraft.client.Minecraft (not the real class): the one client: its local player, open screen, font, resources and textures.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class Minecraft {
    private static Minecraft instance;
    public LocalPlayer f_91074_;
    public MultiPlayerGameMode f_91072_;
    public Screen f_91080_;
    public final Font f_91062_ = new Font();
    /** The server player this client is the client side of. */
    public ServerPlayer serverPlayer;
    /** The window's GUI size that screens are opened with. */
    public int guiWidth = 427, guiHeight = 240;
    public final List<PreparableReloadListener> reloadListeners = new ArrayList<>();
    private final ResourceManager resources = new ResourceManager();
    private final TextureManager textures = new TextureManager();
    private final BlockEntityRenderDispatcher blockEntityRenderer = new BlockEntityRenderDispatcher();
    private final EntityModelSet models = new EntityModelSet();

    public static Minecraft m_91087_() { if (instance == null) instance = new Minecraft(); return instance; }

    public ResourceManager m_91098_() { return resources; }
    public TextureManager m_91097_() { return textures; }
    public BlockEntityRenderDispatcher m_167982_() { return blockEntityRenderer; }
    public EntityModelSet m_167973_() { return models; }

    public void m_91152_(Screen screen) {
        Screen old = f_91080_;
        f_91080_ = screen;
        if (old != null) old.m_7861_();
        if (screen != null) screen.m_6575_(this, guiWidth, guiHeight);
    }

    /** Becomes the client side of a server player, or disconnects for null. */
    public void connect(ServerPlayer player) {
        if (player == null && f_91080_ != null) m_91152_(null);
        serverPlayer = player;
        f_91074_ = player == null ? null : new LocalPlayer(this, new ClientLevel(), player.m_36316_());
        f_91072_ = player == null ? null : new MultiPlayerGameMode(this);
    }
    /** Builds the client twin of a menu from the opening buffer and opens its screen. */
    public void openMenu(MenuType<?> type, int id, Component title, FriendlyByteBuf buffer) {
        AbstractContainerMenu menu = type.create(id, f_91074_.m_150109_(), buffer);
        f_91074_.f_36096_ = menu;
        m_91152_(MenuScreens.create(type, menu, f_91074_.m_150109_(), title));
    }
    public void closeFromServer(int containerId) {
        if (f_91074_ != null && f_91074_.f_36096_.f_38840_ == containerId) f_91074_.clientSideCloseContainer();
    }
    public void tick() { if (f_91080_ != null) f_91080_.m_86600_(); }
    public void reloadResources() { for (PreparableReloadListener l : reloadListeners) l.reload(resources); }
}
