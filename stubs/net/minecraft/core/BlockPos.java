// Stand-in for Minecraft's net.minecraft.core.BlockPos (not the real class): a block position.
package net.minecraft.core;

public record BlockPos(int m_123341_, int m_123342_, int m_123343_) {
    public int m_123341_() { return m_123341_; }
    public int m_123342_() { return m_123342_; }
    public int m_123343_() { return m_123343_; }
    public BlockPos m_121945_(Direction d) { return new BlockPos(m_123341_ + d.x, m_123342_ + d.y, m_123343_ + d.z); }
}
