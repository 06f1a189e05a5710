// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingDropsEvent (not the real class): the items a dying entity drops.
package net.minecraftforge.event.entity.living;

import java.util.Collection;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;

/**
 * Extends the death event here, unlike Forge, where it extends LivingEvent.
 */
public class LivingDropsEvent extends LivingDeathEvent {
    private final Collection<ItemEntity> drops;
    private final int lootingLevel;

    public LivingDropsEvent(LivingEntity entity, DamageSource source, Collection<ItemEntity> drops, int lootingLevel) {
        super(entity, source); this.drops = drops; this.lootingLevel = lootingLevel;
    }
    public Collection<ItemEntity> getDrops() { return drops; }
    public int getLootingLevel() { return lootingLevel; }
}
