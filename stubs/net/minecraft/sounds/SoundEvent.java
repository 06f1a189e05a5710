// Stand-in for Minecraft's net.minecraft.sounds.SoundEvent (not the real class): a named sound; sounds play nothing here.
package net.minecraft.sounds;

public class SoundEvent {
    public final String name;

    public SoundEvent(String name) { this.name = name; }
    @Override public String toString() { return name; }
}
