// Stand-in for Minecraft's net.minecraft.world.level.material.PushReaction (not the real class).
package net.minecraft.world.level.material;

public enum PushReaction { NORMAL, BLOCK }
