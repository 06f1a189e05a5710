// Stand-in for Minecraft's net.minecraft.world.entity.Mob (not the real class): a mob that can be killed.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    public Mob(Level level) { super(level, UUID.randomUUID()); }
}
