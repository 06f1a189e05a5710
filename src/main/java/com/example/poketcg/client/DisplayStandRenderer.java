/*
 * Draws the card held by a display stand block entity as a flat textured quad. The quad is sized
 * to fit the stand's card area and turned to match the block's facing. Art comes from the
 * thumbnail cache, and the pose push and pop around the placement keep the translation and
 * rotation local. Empty stands, and items with no registry key, draw nothing.
 */
package com.example.poketcg.client;

import com.example.poketcg.DisplayStandBlock;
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

public final class DisplayStandRenderer implements BlockEntityRenderer<DisplayStandEntity> {
    public DisplayStandRenderer(BlockEntityRendererProvider.Context context) {}

    @Override
    public void m_6922_(DisplayStandEntity stand, float partialTick, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        if (!stand.hasCard()) return;
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stand.displayItem());
        if (id == null) return;
        CardArtCache.Art art = CardArtCache.get(id, false);
        // Fits the art inside 0.5625 wide by 0.625 tall and keeps its aspect ratio. Example: the
        // square fallback gets scale 0.5625/1024, so it ends up 0.5625 on each side.
        float scale = Math.min(0.625f / art.height(), 0.5625f / art.width());
        float height = art.height() * scale, width = art.width() * scale;
        pose.m_85836_();
        // Centres the card within a 0.625-tall band that starts 0.21875 above the block's base.
        // With the square fallback the bottom edge sits at 0.21875 + (0.625 - 0.5625)/2 = 0.25.
        pose.m_85837_(0.5, 0.21875 + (0.625f - height) / 2.0f, 0.5);
        pose.m_252781_(Axis.f_252436_.m_252977_(180.0f - stand.m_58900_().m_61143_(DisplayStandBlock.FACING).m_122435_()));
        VertexConsumer consumer = ItemRenderer.m_115222_(buffers, RenderType.m_110458_(art.texture()), true, stand.displayFoil());
        Matrix4f matrix = pose.m_85850_().m_252922_();
        Matrix3f normal = pose.m_85850_().m_252943_();
        // Puts the quad 0.045 behind the block centre along the rotated z axis.
        float z = -0.045f;
        // u runs from 0 at +x to 1 at -x, so the image reads the right way round when seen from
        // the -z side that the normal points to.
        consumer.m_252986_(matrix, width / 2, 0, z).m_6122_(255, 255, 255, 255).m_7421_(0, 1).m_86008_(overlay).m_85969_(light).m_252939_(normal, 0, 0, -1).m_5752_();
        consumer.m_252986_(matrix, width / 2, height, z).m_6122_(255, 255, 255, 255).m_7421_(0, 0).m_86008_(overlay).m_85969_(light).m_252939_(normal, 0, 0, -1).m_5752_();
        consumer.m_252986_(matrix, -width / 2, height, z).m_6122_(255, 255, 255, 255).m_7421_(1, 0).m_86008_(overlay).m_85969_(light).m_252939_(normal, 0, 0, -1).m_5752_();
        consumer.m_252986_(matrix, -width / 2, 0, z).m_6122_(255, 255, 255, 255).m_7421_(1, 1).m_86008_(overlay).m_85969_(light).m_252939_(normal, 0, 0, -1).m_5752_();
        pose.m_85849_();
    }
}
