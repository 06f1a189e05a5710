/*
 * Draws the card held by a wall frame block entity as a flat textured quad. The quad is sized to
 * fit the frame and turned to match the block's facing. Art comes from the thumbnail cache. The
 * pose is pushed before the translation and rotation and popped after the quad, so neither carries
 * over to later renders. Empty frames, and items with no registry key, draw nothing.
 */
package com.example.poketcg.client;

import com.example.poketcg.CardWallFrameBlock;
import com.example.poketcg.DisplayStandEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public final class CardWallFrameRenderer implements BlockEntityRenderer<DisplayStandEntity> {
    public CardWallFrameRenderer(BlockEntityRendererProvider.Context context) {}

    @Override
    public void m_6922_(DisplayStandEntity frame, float partialTick, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        if (!frame.hasCard()) return;
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(frame.displayItem());
        if (id == null) return;
        CardArtCache.Art art = CardArtCache.get(id, false);
        // Fits the art inside 0.625 wide by 0.75 tall and keeps its aspect ratio. Example: 140x192
        // art gives min(0.75/192, 0.625/140) = 0.00390625, so height 0.75 and width 0.546875,
        // while the square fallback ends up 0.625 on both sides.
        float scale = Math.min(0.75f / art.height(), 0.625f / art.width());
        float height = art.height() * scale, width = art.width() * scale;
        pose.m_85836_();
        // Centres the card on the block's x and z and centres it vertically within the block's
        // full height.
        pose.m_85837_(0.5, (1.0f - height) / 2.0f, 0.5);
        pose.m_252781_(Axis.f_252436_.m_252977_(180.0f - frame.m_58900_().m_61143_(CardWallFrameBlock.FACING).m_122435_()));
        VertexConsumer consumer = ItemRenderer.m_115222_(buffers, RenderType.m_110458_(art.texture()), true, frame.displayFoil());
        // Puts the quad 0.43125 from the block centre along the rotated z axis, which is 0.06875
        // inside that face.
        float z = 0.43125f;
        Matrix4f matrix = pose.m_85850_().m_252922_();
        Matrix3f normal = pose.m_85850_().m_252943_();
        // u runs from 0 at +x to 1 at -x, so the image reads the right way round when seen from
        // the -z side that the normal points to.
        consumer.m_252986_(matrix, width / 2, 0, z).m_6122_(255, 255, 255, 255).m_7421_(0, 1).m_86008_(overlay).m_85969_(light).m_252939_(normal, 0, 0, -1).m_5752_();
        consumer.m_252986_(matrix, width / 2, height, z).m_6122_(255, 255, 255, 255).m_7421_(0, 0).m_86008_(overlay).m_85969_(light).m_252939_(normal, 0, 0, -1).m_5752_();
        consumer.m_252986_(matrix, -width / 2, height, z).m_6122_(255, 255, 255, 255).m_7421_(1, 0).m_86008_(overlay).m_85969_(light).m_252939_(normal, 0, 0, -1).m_5752_();
        consumer.m_252986_(matrix, -width / 2, 0, z).m_6122_(255, 255, 255, 255).m_7421_(1, 1).m_86008_(overlay).m_85969_(light).m_252939_(normal, 0, 0, -1).m_5752_();
        pose.m_85849_();
    }
}
