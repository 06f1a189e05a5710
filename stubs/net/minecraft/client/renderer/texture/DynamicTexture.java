// Stand-in for Minecraft's net.minecraft.client.renderer.texture.DynamicTexture (not the real class): holds its image; nothing is uploaded.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

public class DynamicTexture implements AutoCloseable {
    public final NativeImage image;

    public DynamicTexture(NativeImage image) { this.image = image; }
    @Override public void close() { image.close(); }
}
