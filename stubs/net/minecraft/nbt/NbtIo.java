// Stand-in for Minecraft's net.minecraft.nbt.NbtIo (not the real class): the binary form of a compound, plain or gzip-compressed for files.
package net.minecraft.nbt;

import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class NbtIo {
    /**
     * Writes no root type byte or empty name before the entries, unlike Minecraft.
     */
    public static void write(CompoundTag tag, DataOutput out) throws IOException { tag.write(out); }
    public static CompoundTag read(DataInput in) throws IOException { return CompoundTag.read(in); }

    static String bytes(CompoundTag tag) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try { tag.write(new DataOutputStream(out)); } catch (IOException e) { throw new UncheckedIOException(e); }
        return out.toString(java.nio.charset.StandardCharsets.ISO_8859_1);
    }
    public static void writeCompressed(CompoundTag tag, Path file) throws IOException {
        // Creates missing parent folders, which Minecraft's writer does not do.
        Files.createDirectories(file.getParent());
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(Files.newOutputStream(file)))) { tag.write(out); }
    }
    public static CompoundTag readCompressed(Path file) throws IOException {
        try (DataInputStream in = new DataInputStream(new GZIPInputStream(Files.newInputStream(file)))) { return CompoundTag.read(in); }
    }
}
