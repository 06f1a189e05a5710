// Stand-in for Minecraft's net.minecraft.nbt.CompoundTag (not the real class): named tags, with the getters' defaults for missing keys.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public byte m_7060_() { return 10; }
    public CompoundTag m_6426_() { CompoundTag copy = new CompoundTag(); tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_())); return copy; }
    public Set<String> m_128431_() { return tags.keySet(); }
    public boolean m_128456_() { return tags.isEmpty(); }
    public boolean m_128425_(String key, int type) { Tag t = tags.get(key); return t != null && (t.m_7060_() == type || type == 99 && t instanceof NumericTag); }
    public void m_128473_(String key) { tags.remove(key); }

    public Tag m_128365_(String key, Tag value) { return tags.put(key, value); }
    public void m_128359_(String key, String value) { tags.put(key, new StringTag(value)); }
    public void m_128405_(String key, int value) { tags.put(key, new IntTag(value)); }
    public void m_128344_(String key, byte value) { tags.put(key, new ByteTag(value)); }
    public void m_128356_(String key, long value) { tags.put(key, new LongTag(value)); }
    public void m_128379_(String key, boolean value) { tags.put(key, new ByteTag(value ? 1 : 0)); }
    public void m_128388_(String key, long[] value) { tags.put(key, new LongArrayTag(value)); }

    private long number(String key) { return tags.get(key) instanceof NumericTag n ? n.value() : 0; }
    public int m_128451_(String key) { return (int) number(key); }
    public byte m_128445_(String key) { return (byte) number(key); }
    public long m_128454_(String key) { return number(key); }
    public boolean m_128471_(String key) { return number(key) != 0; }
    public String m_128461_(String key) { return tags.get(key) instanceof StringTag s ? s.value() : ""; }
    public long[] m_128467_(String key) { return tags.get(key) instanceof LongArrayTag a ? a.values() : new long[0]; }
    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }
    public ListTag m_128437_(String key, int type) {
        return tags.get(key) instanceof ListTag l && (l.isEmpty() || l.get(0).m_7060_() == type) ? l : new ListTag();
    }

    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            out.writeByte(e.getValue().m_7060_());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(0);
    }
    static CompoundTag read(DataInput in) throws IOException {
        CompoundTag tag = new CompoundTag();
        // Reads with no depth or size limit, unlike Minecraft, whose reader rejects nesting deeper
        // than 512 levels.
        for (byte type; (type = in.readByte()) != 0; ) { String key = in.readUTF(); tag.tags.put(key, Tag.read(type, in)); }
        return tag;
    }

    /**
     * Compares the written bytes, so compounds holding the same entries added in a different order
     * are unequal here, unlike Minecraft, which compares the maps.
     */
    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && Objects.equals(NbtIo.bytes(this), NbtIo.bytes(c)); }
    @Override public int hashCode() { return tags.keySet().hashCode(); }
    @Override public String toString() { return tags.toString(); }
}
