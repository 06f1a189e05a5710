// Stand-in for Minecraft's net.minecraft.world.inventory.ClickType (not the real class).
package net.minecraft.world.inventory;

public enum ClickType { PICKUP, QUICK_MOVE }
