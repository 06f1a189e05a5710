// Stand-in for Minecraft's net.minecraft.world.entity.player.Player (not the real class): inventory, abilities, profile, open menu, messages and entity interaction.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public abstract class Player extends LivingEntity {
    private final GameProfile profile;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    public final InventoryMenu f_36095_ = new InventoryMenu(this);
    public AbstractContainerMenu f_36096_ = f_36095_;
    /** Chat and action-bar lines this player received, in order. */
    public final List<Component> messages = new ArrayList<>();

    protected Player(Level level, GameProfile profile) { super(level, profile.getId()); this.profile = profile; }

    public GameProfile m_36316_() { return profile; }
    public Inventory m_150109_() { return inventory; }
    public Abilities m_150110_() { return abilities; }
    @Override public Component m_5446_() { return Component.m_237113_(profile.getName()); }
    @Override public ItemStack m_21120_(InteractionHand hand) { return inventory.m_8020_(hand == InteractionHand.MAIN_HAND ? inventory.f_35977_ : Inventory.OFFHAND); }
    @Override public void m_21008_(InteractionHand hand, ItemStack stack) { inventory.m_6836_(hand == InteractionHand.MAIN_HAND ? inventory.f_35977_ : Inventory.OFFHAND, stack); }
    /**
     * Lines are only added to messages here, while Minecraft's server player sends them to its
     * client.
     */
    public void m_5661_(Component message, boolean actionBar) { messages.add(message); }
    public void m_213846_(Component message) { messages.add(message); }
    public abstract void m_6915_();

    /** Right-clicks an entity: Forge's EntityInteract event may cancel it with its own result. */
    public InteractionResult m_36157_(Entity target, InteractionHand hand) {
        PlayerInteractEvent.EntityInteract event = new PlayerInteractEvent.EntityInteract(this, hand, target);
        // Without a cancelling handler this gives PASS, while Minecraft goes on to the target's
        // own interaction and then the held item's.
        return MinecraftForge.EVENT_BUS.post(event) ? event.getCancellationResult() : InteractionResult.PASS;
    }
}
