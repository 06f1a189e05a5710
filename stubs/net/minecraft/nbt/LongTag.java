// Stand-in for Minecraft's net.minecraft.nbt.LongTag (not the real class): a long.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record LongTag(long value) implements NumericTag {
    public byte m_7060_() { return 4; }
    public Tag m_6426_() { return this; }
    public void write(DataOutput out) throws IOException { out.writeLong(value); }
}
