// Stand-in for Minecraft's net.minecraft.client.renderer.MultiBufferSource (not the real class): hands out vertex buffers by render type; BufferSource records them.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;
import org.joml.Matrix3f;
import org.joml.Matrix4f;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    /** Draws nothing: keeps one Recorded buffer per request, in order, for a run to read. */
    class BufferSource implements MultiBufferSource {
        public final List<Recorded> buffers = new ArrayList<>();

        @Override public VertexConsumer m_6299_(RenderType type) { Recorded r = new Recorded(type.texture()); buffers.add(r); return r; }
    }

    /** The texture a buffer was asked for, the positions given and how many vertices were ended in it. */
    final class Recorded implements VertexConsumer {
        public final ResourceLocation texture;
        public final List<float[]> points = new ArrayList<>();
        public int vertices;

        Recorded(ResourceLocation texture) { this.texture = texture; }
        @Override public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) { points.add(new float[] {x, y, z}); return this; }
        @Override public VertexConsumer m_6122_(int r, int g, int b, int a) { return this; }
        @Override public VertexConsumer m_7421_(float u, float v) { return this; }
        @Override public VertexConsumer m_86008_(int overlay) { return this; }
        @Override public VertexConsumer m_85969_(int light) { return this; }
        @Override public VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z) { return this; }
        @Override public void m_5752_() { vertices++; }
    }
}
