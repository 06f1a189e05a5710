// Stand-in for Minecraft's net.minecraft.client.renderer.RenderType (not the real class): only keeps the texture a render type draws with.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public record RenderType(ResourceLocation texture) {
    public static RenderType m_110458_(ResourceLocation texture) { return new RenderType(texture); }
}
