// Stand-in for Minecraft's net.minecraft.nbt.ByteTag (not the real class): a byte, also used for booleans.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record ByteTag(long value) implements NumericTag {
    public byte m_7060_() { return 1; }
    public Tag m_6426_() { return this; }
    public void write(DataOutput out) throws IOException { out.writeByte((int) value); }
}
