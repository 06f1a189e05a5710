// Stand-in for Minecraft's net.minecraft.network.FriendlyByteBuf (not the real class): a byte buffer with the game's var-int, string and NBT encodings.
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private DataInputStream in;

    private interface Write { void run() throws IOException; }
    private interface Read<T> { T run() throws IOException; }
    private FriendlyByteBuf write(Write w) { try { w.run(); } catch (IOException e) { throw new UncheckedIOException(e); } return this; }
    private <T> T read(Read<T> r) {
        // Copies the bytes on the first read, so anything written afterwards is never read, unlike
        // Minecraft's buffer, which reads and writes the same storage.
        if (in == null) in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        // Running out of bytes throws IllegalStateException, where Minecraft's buffer throws
        // IndexOutOfBoundsException.
        try { return r.run(); } catch (IOException e) { throw new IllegalStateException("Buffer underflow", e); }
    }

    public FriendlyByteBuf writeByte(int v) { return write(() -> out.writeByte(v)); }
    public FriendlyByteBuf writeBoolean(boolean v) { return write(() -> out.writeBoolean(v)); }
    public FriendlyByteBuf writeInt(int v) { return write(() -> out.writeInt(v)); }
    public FriendlyByteBuf writeLong(long v) { return write(() -> out.writeLong(v)); }
    public byte readByte() { return read(() -> in.readByte()); }
    public boolean readBoolean() { return read(() -> in.readBoolean()); }
    public int readInt() { return read(() -> in.readInt()); }
    public long readLong() { return read(() -> in.readLong()); }

    public FriendlyByteBuf m_130130_(int value) {
        while ((value & ~0x7F) != 0) { writeByte(value & 0x7F | 0x80); value >>>= 7; }
        return writeByte(value);
    }
    public int m_130242_() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
            if (shift >= 28) throw new IllegalStateException("VarInt too big");
        }
    }
    public FriendlyByteBuf m_130089_(int[] values) { m_130130_(values.length); for (int v : values) m_130130_(v); return this; }
    public int[] m_130116_(int max) {
        int length = m_130242_();
        if (length > max) throw new IllegalStateException("VarIntArray with size " + length + " is bigger than allowed " + max);
        int[] values = new int[length];
        for (int i = 0; i < length; i++) values[i] = m_130242_();
        return values;
    }
    public FriendlyByteBuf m_130070_(String text) { return m_130072_(text, 32767); }
    public FriendlyByteBuf m_130072_(String text, int max) {
        if (text.length() > max) throw new IllegalStateException("String too big (was " + text.length() + " characters, max " + max + ")");
        byte[] utf = text.getBytes(StandardCharsets.UTF_8);
        m_130130_(utf.length);
        return write(() -> out.write(utf));
    }
    public String m_130277_() { return m_130136_(32767); }
    public String m_130136_(int max) {
        byte[] utf = new byte[m_130242_()];
        read(() -> { in.readFully(utf); return null; });
        String text = new String(utf, StandardCharsets.UTF_8);
        if (text.length() > max) throw new IllegalStateException("The received string length is longer than maximum allowed (" + text.length() + " > " + max + ")");
        return text;
    }
    public FriendlyByteBuf m_130079_(CompoundTag tag) {
        // Marks null with a boolean first, unlike Minecraft, which uses the tag type byte as the
        // marker, 0 for null.
        writeBoolean(tag != null);
        return tag == null ? this : write(() -> NbtIo.write(tag, out));
    }
    public CompoundTag m_130260_() { return readBoolean() ? read(() -> NbtIo.read(in)) : null; }
}
