// Stand-in for Minecraft's net.minecraft.world.entity.Entity (not the real class): id, level, position, yaw, crouching and Forge's persistent data.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

public class Entity {
    private final UUID uuid;
    private Level level;
    private double x, y, z;
    private float yRot;
    private boolean shiftKeyDown;
    protected boolean removed;
    private final RandomSource random;
    private CompoundTag persistentData = new CompoundTag();

    /**
     * The random numbers are seeded from the UUID, so they repeat for the same entity, while
     * Minecraft's are not seeded from the entity.
     */
    public Entity(Level level, UUID uuid) { this.level = level; this.uuid = uuid; random = new RandomSource(uuid.getLeastSignificantBits()); }

    public UUID m_20148_() { return uuid; }
    public Level m_9236_() { return level; }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public void m_6034_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public double m_20280_(Entity other) { double dx = x - other.x, dy = y - other.y, dz = z - other.z; return dx * dx + dy * dy + dz * dz; }
    public void m_146922_(float yRot) { this.yRot = yRot; }
    public Direction m_6350_() { return Direction.m_122364_(yRot); }
    public boolean m_6144_() { return shiftKeyDown; }
    public void m_20260_(boolean down) { shiftKeyDown = down; }
    public boolean m_6084_() { return !removed; }
    public boolean m_5833_() { return false; }
    public RandomSource m_217043_() { return random; }
    /**
     * The name is the UUID text here, while Minecraft uses the custom name or the entity type's
     * name.
     */
    public Component m_5446_() { return Component.m_237113_(uuid.toString()); }
    public CompoundTag getPersistentData() { return persistentData; }
    public void setPersistentData(CompoundTag tag) { persistentData = tag; }
}
