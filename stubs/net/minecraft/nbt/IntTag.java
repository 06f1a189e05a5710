// Stand-in for Minecraft's net.minecraft.nbt.IntTag (not the real class): an int.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record IntTag(long value) implements NumericTag {
    public byte m_7060_() { return 3; }
    public Tag m_6426_() { return this; }
    public void write(DataOutput out) throws IOException { out.writeInt((int) value); }
}
