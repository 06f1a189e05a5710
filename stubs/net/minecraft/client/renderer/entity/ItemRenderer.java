// Stand-in for Minecraft's net.minecraft.client.renderer.entity.ItemRenderer (not the real class): only the foil-buffer helper, which adds a glint buffer for foil stacks.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class ItemRenderer {
    private static final RenderType GLINT = new RenderType(new ResourceLocation("minecraft", "textures/misc/enchanted_glint_item.png"));

    /**
     * Ignores isItem and always uses the item glint, unlike Minecraft, which picks the direct
     * glint when isItem is false.
     */
    public static VertexConsumer m_115222_(MultiBufferSource buffers, RenderType type, boolean isItem, boolean foil) {
        VertexConsumer base = buffers.m_6299_(type);
        return foil ? new Both(base, buffers.m_6299_(GLINT)) : base;
    }

    /** Sends every vertex to both the glint and the base buffer. */
    private record Both(VertexConsumer a, VertexConsumer b) implements VertexConsumer {
        public VertexConsumer m_252986_(Matrix4f m, float x, float y, float z) { a.m_252986_(m, x, y, z); b.m_252986_(m, x, y, z); return this; }
        public VertexConsumer m_6122_(int r, int g, int bl, int al) { a.m_6122_(r, g, bl, al); b.m_6122_(r, g, bl, al); return this; }
        public VertexConsumer m_7421_(float u, float v) { a.m_7421_(u, v); b.m_7421_(u, v); return this; }
        public VertexConsumer m_86008_(int o) { a.m_86008_(o); b.m_86008_(o); return this; }
        public VertexConsumer m_85969_(int l) { a.m_85969_(l); b.m_85969_(l); return this; }
        public VertexConsumer m_252939_(Matrix3f n, float x, float y, float z) { a.m_252939_(n, x, y, z); b.m_252939_(n, x, y, z); return this; }
        public void m_5752_() { a.m_5752_(); b.m_5752_(); }
    }
}
