// Stand-in for Minecraft's net.minecraft.nbt.Tag (not the real class): a named-binary-tag value with its binary form.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    byte m_7060_();
    Tag m_6426_();
    void write(DataOutput out) throws IOException;

    static Tag read(byte type, DataInput in) throws IOException {
        return switch (type) {
            case 1 -> new ByteTag(in.readByte());
            case 3 -> new IntTag(in.readInt());
            case 4 -> new LongTag(in.readLong());
            case 8 -> new StringTag(in.readUTF());
            case 9 -> ListTag.read(in);
            case 10 -> CompoundTag.read(in);
            case 12 -> { long[] values = new long[in.readInt()]; for (int i = 0; i < values.length; i++) values[i] = in.readLong(); yield new LongArrayTag(values); }
            // Short, float, double and array types other than long throw here, though Minecraft
            // reads them.
            default -> throw new IOException("Unknown tag type " + type);
        };
    }
}
