// Stand-in for Minecraft's net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher (not the real class): renders a block entity with the renderer registered for its type, full-bright and without overlay.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class BlockEntityRenderDispatcher {
    private final Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <E extends BlockEntity> void m_112267_(E entity, float partialTick, PoseStack pose, MultiBufferSource buffers) {
        BlockEntityRendererProvider<E> provider = (BlockEntityRendererProvider<E>) BlockEntityRenderers.PROVIDERS.get(entity.m_58903_());
        if (provider == null) return;
        BlockEntityRenderer<E> renderer = (BlockEntityRenderer<E>) renderers.computeIfAbsent(entity.m_58903_(), t -> provider.create(new BlockEntityRendererProvider.Context()));
        // Passes a fixed full-bright light and the no-overlay value, unlike Minecraft, which takes
        // the light from the level at the block entity's position.
        renderer.m_6922_(entity, partialTick, pose, buffers, 15728880, 655360);
    }
}
