// Stand-in for Minecraft's net.minecraft.core.RegistryAccess (not the real class): passed to recipe assembly; nothing reads it here.
package net.minecraft.core;

public interface RegistryAccess {}
