// Stand-in for Minecraft's net.minecraft.world.InteractionResult (not the real class).
package net.minecraft.world;

public enum InteractionResult { SUCCESS, CONSUME, PASS, FAIL }
