// Stand-in for Minecraft's net.minecraft.nbt.NumericTag (not the real class): a number tag.
package net.minecraft.nbt;

public interface NumericTag extends Tag {
    long value();
}
