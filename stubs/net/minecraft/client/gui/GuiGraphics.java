// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphics (not the real class): draws nothing, but keeps in order the text it was asked to draw, and runs custom item renderers into a recording buffer source.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    public final List<String> texts = new ArrayList<>();
    public final MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
    private final PoseStack pose = new PoseStack();

    public PoseStack m_280168_() { return pose; }
    public void m_280262_() {}
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {}
    public void m_280588_(int x1, int y1, int x2, int y2) {}
    public void m_280618_() {}
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int w, int h, int texW, int texH) {}
    public void m_280411_(ResourceLocation texture, int x, int y, int w, int h, float u, float v, int uw, int vh, int texW, int texH) {}

    private int text(Font font, String text, int x) { texts.add(text); return x + font.m_92895_(text); }
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) { return text(font, text, x); }
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) { return text(font, text.getString(), x); }
    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) { return text(font, text.text, x); }
    public void m_280137_(Font font, String text, int x, int y, int color) { texts.add(text); }
    public void m_280666_(Font font, List<Component> lines, int x, int y) { lines.forEach(line -> texts.add(line.getString())); }

    /** Items with a Forge custom renderer are drawn through it, 16 units tall at (x, y) like a GUI item; others draw nothing. */
    public void m_280480_(ItemStack stack, int x, int y) {
        if (stack.m_41619_()) return;
        BlockEntityWithoutLevelRenderer[] renderer = new BlockEntityWithoutLevelRenderer[1];
        stack.m_41720_().initializeClient(extensions -> renderer[0] = extensions.getCustomRenderer());
        if (renderer[0] == null) return;
        pose.m_85836_();
        pose.m_252880_(x + 8, y + 8, 150);
        pose.m_85841_(16, -16, 16);
        pose.m_252880_(-0.5F, -0.5F, -0.5F);
        renderer[0].m_108829_(stack, ItemDisplayContext.GUI, pose, buffers, 15728880, 655360);
        pose.m_85849_();
    }
}
