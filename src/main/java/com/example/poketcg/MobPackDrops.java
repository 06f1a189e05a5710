/*
 * Adds booster-pack item entities to a mob's death drops. onDrops acts only on Mob deaths whose
 * source entity is a Player, on a level where f_46443_ is false and the f_46135_ game rule holds.
 * It asks MobPackDropRules for a drop, using the mob's own random source and the ServerSettings
 * values. It then turns the result into one or more stacks of the chosen set's pack item.
 */
package com.example.poketcg;

import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "poketcg")
public final class MobPackDrops {
    @SubscribeEvent
    public static void onDrops(LivingDropsEvent event) {
        LivingEntity entity = event.getEntity();
        if (!(entity instanceof Mob) || entity.m_9236_().f_46443_
                || !(event.getSource().m_7639_() instanceof Player)
                || !entity.m_9236_().m_46469_().m_46207_(GameRules.f_46135_)) return;
        List<String> sets = ServerSettings.dropSets();
        MobPackDropRules.Drop drop = MobPackDropRules.roll(
            entity.m_217043_()::m_188500_, entity.m_217043_()::m_188503_,
            event.getLootingLevel(), sets.size(), ServerSettings.dropChance(),
            ServerSettings.basePacks(), ServerSettings.lootingBonus());
        if (drop == null) return;
        // roll returns null when sets is empty, so this get only runs when the list has entries.
        String set = sets.get(drop.setIndex());
        int remaining = drop.count();
        Item item = ModItems.PACKS.get(set).get();
        // Splits the count into stacks no larger than the item's m_41459_; for example, 100 packs
        // with a limit of 64 give stacks of 64 and 36.
        while (remaining > 0) {
            int size = Math.min(remaining, item.m_41459_());
            remaining -= size;
            event.getDrops().add(new ItemEntity(entity.m_9236_(), entity.m_20185_(),
                entity.m_20186_(), entity.m_20189_(), new ItemStack(item, size)));
        }
    }
}
