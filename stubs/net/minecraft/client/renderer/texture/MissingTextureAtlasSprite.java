// Stand-in for Minecraft's net.minecraft.client.renderer.texture.MissingTextureAtlasSprite (not the real class): only the missing-texture location.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class MissingTextureAtlasSprite {
    private static final ResourceLocation LOCATION = new ResourceLocation("minecraft", "missingno");

    public static ResourceLocation m_118071_() { return LOCATION; }
}
