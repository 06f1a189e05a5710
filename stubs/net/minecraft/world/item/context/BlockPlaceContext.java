// Stand-in for Minecraft's net.minecraft.world.item.context.BlockPlaceContext (not the real class): where a block goes: the clicked block when it is air, else the block beside the clicked face.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

public class BlockPlaceContext extends UseOnContext {
    public BlockPlaceContext(UseOnContext context) { super(context.m_43723_(), context.hand(), context.hit); }
    @Override public BlockPos m_8083_() {
        BlockPos clicked = hit.m_82425_();
        return m_43725_().m_8055_(clicked).m_60795_() ? clicked : clicked.m_121945_(hit.m_82434_());
    }
}
