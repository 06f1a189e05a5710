// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSource (not the real class): who caused a death, and the killer's Looting level.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public record DamageSource(Entity m_7639_, int lootingLevel) {}
