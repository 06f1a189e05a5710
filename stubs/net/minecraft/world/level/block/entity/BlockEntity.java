// Stand-in for Minecraft's net.minecraft.world.level.block.entity.BlockEntity (not the real class): data kept at a block position.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Holds type, position, level and state, and saves through the m_183515_ hook.
 */
public class BlockEntity {
    private final BlockEntityType<?> type;
    public Level f_58857_;
    protected final BlockPos f_58858_;
    private BlockState state;
    public boolean changed;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { this.type = type; this.f_58858_ = pos; this.state = state; }

    public BlockEntityType<?> m_58903_() { return type; }
    public BlockPos m_58899_() { return f_58858_; }
    public BlockState m_58900_() { return state; }
    public void m_155250_(BlockState state) { this.state = state; }
    /**
     * Only sets a flag, unlike Minecraft, which marks the chunk unsaved.
     */
    public void m_6596_() { changed = true; }
    protected void m_183515_(CompoundTag tag) {}
    public void m_142466_(CompoundTag tag) {}
    public CompoundTag m_187482_() { CompoundTag tag = new CompoundTag(); m_183515_(tag); return tag; }
    public CompoundTag m_5995_() { return new CompoundTag(); }
    public Packet m_58483_() { return null; }
}
