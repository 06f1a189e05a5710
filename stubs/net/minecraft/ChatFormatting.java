// Stand-in for Minecraft's net.minecraft.ChatFormatting (not the real class): the colours and styles the mod names.
package net.minecraft;

public enum ChatFormatting {
    BLACK, DARK_GRAY, GRAY, WHITE, GREEN, AQUA, BLUE, LIGHT_PURPLE, RED, GOLD, YELLOW, BOLD, ITALIC
}
