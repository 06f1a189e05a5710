// Stand-in for Minecraft's net.minecraft.world.level.LevelAccessor (not the real class).
package net.minecraft.world.level;

public interface LevelAccessor extends LevelReader {}
