// Stand-in for Minecraft's net.minecraft.nbt.StringTag (not the real class): a string.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record StringTag(String value) implements Tag {
    public byte m_7060_() { return 8; }
    public Tag m_6426_() { return this; }
    public void write(DataOutput out) throws IOException { out.writeUTF(value); }
}
