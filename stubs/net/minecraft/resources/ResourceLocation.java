// Stand-in for Minecraft's net.minecraft.resources.ResourceLocation (not the real class): a namespace:path id.
package net.minecraft.resources;

public record ResourceLocation(String m_135827_, String m_135815_) implements Comparable<ResourceLocation> {
    /**
     * No character check is made here, while Minecraft throws on an invalid id.
     */
    public ResourceLocation(String id) { this(id.contains(":") ? id.substring(0, id.indexOf(':')) : "minecraft", id.substring(id.indexOf(':') + 1)); }
    public String m_135827_() { return m_135827_; }
    public String m_135815_() { return m_135815_; }
    @Override public String toString() { return m_135827_ + ":" + m_135815_; }
    @Override public int compareTo(ResourceLocation other) { return toString().compareTo(other.toString()); }
}
