// Stand-in for Minecraft's net.minecraft.client.renderer.texture.TextureManager (not the real class): keeps registered dynamic textures by their location until released.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

/**
 * Registered textures are only kept in this map and never uploaded to the GPU, unlike Minecraft's
 * TextureManager.
 */
public class TextureManager {
    public final Map<ResourceLocation, DynamicTexture> textures = new LinkedHashMap<>();
    private final Map<String, Integer> counters = new HashMap<>();

    public ResourceLocation m_118490_(String prefix, DynamicTexture texture) {
        ResourceLocation location = new ResourceLocation("minecraft", "dynamic/" + prefix + "_" + counters.merge(prefix, 1, Integer::sum));
        textures.put(location, texture);
        return location;
    }

    public void m_118513_(ResourceLocation location) { DynamicTexture t = textures.remove(location); if (t != null) t.close(); }
}
