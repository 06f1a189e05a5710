// Stand-in for Minecraft's net.minecraft.world.level.Level (not the real class): block states and block entities by position, game rules, and the entities dropped into it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Level implements LevelAccessor {
    public final boolean f_46443_;
    private final MinecraftServer server;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final GameRules rules = new GameRules();
    public final List<Entity> entities = new ArrayList<>();

    public Level(MinecraftServer server, boolean clientSide) { this.server = server; this.f_46443_ = clientSide; }

    public MinecraftServer m_7654_() { return server; }
    public GameRules m_46469_() { return rules; }
    @Override public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_()); }
    @Override public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }
    public boolean m_7967_(Entity entity) { return entities.add(entity); }
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}

    /** Sets a block: the old state's removal hook runs, a new block entity is made, then the six neighbours update their shape. */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        // The flags are ignored: neighbours always get a shape update and the new state's
        // placement hook never runs, unlike Minecraft, where flag bits govern updates and onPlace
        // runs.
        BlockState old = m_8055_(pos);
        if (old.equals(state)) return false;
        if (state.m_60795_()) blocks.remove(pos); else blocks.put(pos, state);
        old.m_60753_(this, pos, state, false);
        if (state.m_60734_() != old.m_60734_() && state.m_60734_() instanceof EntityBlock block) {
            BlockEntity entity = block.m_142194_(pos, state);
            entity.f_58857_ = this;
            blockEntities.put(pos, entity);
        } else if (blockEntities.get(pos) != null) blockEntities.get(pos).m_155250_(state);
        for (Direction d : Direction.values()) {
            BlockPos near = pos.m_121945_(d);
            BlockState neighbour = m_8055_(near);
            if (neighbour.m_60795_()) continue;
            BlockState updated = neighbour.m_60728_(d.m_122424_(), state, this, near, pos);
            if (!updated.equals(neighbour)) m_7731_(near, updated, flags);
        }
        return true;
    }
    /**
     * The drop flag is ignored, unlike Minecraft, which drops the block's loot when it is true.
     */
    public boolean m_46961_(BlockPos pos, boolean drop) { return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3); }
    public void m_46747_(BlockPos pos) { blockEntities.remove(pos); }
}
