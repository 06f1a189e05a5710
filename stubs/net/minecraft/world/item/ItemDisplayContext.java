// Stand-in for Minecraft's net.minecraft.world.item.ItemDisplayContext (not the real class): where an item is being drawn.
package net.minecraft.world.item;

public enum ItemDisplayContext { NONE, GUI }
