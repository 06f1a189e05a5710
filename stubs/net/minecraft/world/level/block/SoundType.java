// Stand-in for Minecraft's net.minecraft.world.level.block.SoundType (not the real class): named block sounds; sounds do nothing here.
package net.minecraft.world.level.block;

public final class SoundType {
    public static final SoundType f_56736_ = new SoundType(), f_56743_ = new SoundType();
}
