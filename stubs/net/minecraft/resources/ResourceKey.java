// Stand-in for Minecraft's net.minecraft.resources.ResourceKey (not the real class): names a registry.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {}
