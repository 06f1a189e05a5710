// Stand-in for Minecraft's net.minecraft.network.chat.ClickEvent (not the real class): what a click on text runs.
package net.minecraft.network.chat;

public record ClickEvent(Action action, String value) {
    public enum Action { RUN_COMMAND }
}
