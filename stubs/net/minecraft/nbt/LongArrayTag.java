// Stand-in for Minecraft's net.minecraft.nbt.LongArrayTag (not the real class): an array of longs.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record LongArrayTag(long[] values) implements Tag {
    public byte m_7060_() { return 12; }
    public Tag m_6426_() { return new LongArrayTag(values.clone()); }
    public void write(DataOutput out) throws IOException { out.writeInt(values.length); for (long v : values) out.writeLong(v); }
}
