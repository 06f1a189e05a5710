// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity (not the real class): held items, and death with Forge's death and drops events.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;

public class LivingEntity extends Entity {
    private ItemStack mainHand = ItemStack.f_41583_;

    public LivingEntity(Level level, UUID uuid) { super(level, uuid); }

    public ItemStack m_21120_(InteractionHand hand) { return mainHand; }
    public void m_21008_(InteractionHand hand, ItemStack stack) { mainHand = stack; }

    /** Dies: posts LivingDeathEvent, then lets LivingDropsEvent fill the drops that fall into the level. */
    public void m_6667_(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        removed = true;
        if (m_9236_().f_46443_) return;
        List<ItemEntity> drops = new ArrayList<>();
        if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops, source.lootingLevel())))
            drops.forEach(m_9236_()::m_7967_);
    }
}
