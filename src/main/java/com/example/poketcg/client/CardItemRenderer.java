/*
 * Draws a card item as one flat textured quad with art from CardArtCache, passing the stack's foil
 * flag to the buffer lookup. It measures how tall the current transform draws the unit quad. Only
 * GUI renders at 64 units or more ask for the full-size preview, and every other render uses the
 * thumbnail.
 */
package com.example.poketcg.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public final class CardItemRenderer extends BlockEntityWithoutLevelRenderer {
    private static CardItemRenderer instance;

    private CardItemRenderer() {
        super(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
    }

    public static CardItemRenderer instance() {
        // One shared instance, made on the first call because the constructor reads from the
        // running client.
        if (instance == null) instance = new CardItemRenderer();
        return instance;
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext context, PoseStack pose, MultiBufferSource buffers,
                             int light, int overlay) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (id == null) return;
        // The length of the matrix's Y axis is the rendered card height; large GUI renders get the full-size art.
        Matrix4f current = pose.m_85850_().m_252922_();
        float viewScale = (float)Math.sqrt(current.m10() * current.m10() + current.m11() * current.m11() + current.m12() * current.m12());
        // Example: a normal inventory slot of about 16 units gets the thumbnail, while a screen
        // that scales the item to 80 units gets the preview.
        CardArtCache.Art art = CardArtCache.get(id, context == ItemDisplayContext.GUI && viewScale >= 64.0f);
        VertexConsumer consumer = ItemRenderer.m_115222_(buffers, RenderType.m_110458_(art.texture()), true, stack.m_41790_());
        Matrix4f matrix = pose.m_85850_().m_252922_();
        Matrix3f normal = pose.m_85850_().m_252943_();
        // GUI renders use a fixed light value instead of the world light.
        int illumination = context == ItemDisplayContext.GUI ? 15728880 : light;
        // The vertices go counter-clockwise from bottom-left as seen from +z, matching the normal,
        // and v is flipped so the image's top row lands at y = 1. The quad fills 0..1 at depth 0.5
        // whatever the art's aspect ratio.
        consumer.m_252986_(matrix, 0, 0, 0.5f).m_6122_(255, 255, 255, 255).m_7421_(0, 1).m_86008_(overlay).m_85969_(illumination).m_252939_(normal, 0, 0, 1).m_5752_();
        consumer.m_252986_(matrix, 1, 0, 0.5f).m_6122_(255, 255, 255, 255).m_7421_(1, 1).m_86008_(overlay).m_85969_(illumination).m_252939_(normal, 0, 0, 1).m_5752_();
        consumer.m_252986_(matrix, 1, 1, 0.5f).m_6122_(255, 255, 255, 255).m_7421_(1, 0).m_86008_(overlay).m_85969_(illumination).m_252939_(normal, 0, 0, 1).m_5752_();
        consumer.m_252986_(matrix, 0, 1, 0.5f).m_6122_(255, 255, 255, 255).m_7421_(0, 0).m_86008_(overlay).m_85969_(illumination).m_252939_(normal, 0, 0, 1).m_5752_();
    }
}
