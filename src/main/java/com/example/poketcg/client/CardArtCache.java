/*
 * Loads card images from textures/cards under each item's namespace and keeps them as registered
 * dynamic textures in two bounded least-recently-used maps: up to 256 thumbnails at most 192
 * pixels tall, and up to 12 full-size previews. get returns a cached entry, or it loads, scales,
 * registers and caches a new one and then trims that map. A missing image is cached as the
 * card-back fallback. On resource reload both maps are emptied, their textures released and
 * generation incremented, so a holder of an earlier generation value can tell the cache was
 * cleared.
 */
package com.example.poketcg.client;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "poketcg", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class CardArtCache {
    /**
     * The registered texture plus the pixel size it was scaled to. Renderers use width and height
     * only for the aspect ratio.
     */
    public record Art(ResourceLocation texture, int width, int height) {}

    // Access-ordered maps, so trimming drops the least recently used art first.
    private static final Map<ResourceLocation, Art> THUMBNAILS = new LinkedHashMap<>(256, 0.75F, true);
    private static final Map<ResourceLocation, Art> PREVIEWS = new LinkedHashMap<>(12, 0.75F, true);
    private static final ResourceLocation FALLBACK = new ResourceLocation("poketcg", "textures/gui/card_back.png");
    /**
     * Incremented on each reload clear and never reset.
     */
    private static long generation;

    public static long generation() { return generation; }

    public static Art get(ResourceLocation itemId, boolean full) {
        Map<ResourceLocation, Art> cache = full ? PREVIEWS : THUMBNAILS;
        Art existing = cache.get(itemId);
        if (existing != null) return existing;

        Minecraft minecraft = Minecraft.m_91087_();
        ResourceLocation source = new ResourceLocation(itemId.m_135827_(), "textures/cards/" + itemId.m_135815_() + ".png");
        try (InputStream input = minecraft.m_91098_().m_215595_(source); NativeImage original = NativeImage.m_85058_(input)) {
            // Example: a 600x825 image as a thumbnail gets height 192 and width round(600*192/825)
            // = round(139.6) = 140, while as a preview it keeps 600x825. The max(1) keeps a very
            // narrow image from getting zero width.
            int targetHeight = full ? original.m_85084_() : Math.min(192, original.m_85084_());
            int targetWidth = Math.max(1, Math.round(original.m_84982_() * (float)targetHeight / original.m_85084_()));
            NativeImage image = new NativeImage(targetWidth, targetHeight, false);
            try {
                original.m_85034_(0, 0, original.m_84982_(), original.m_85084_(), image);
                DynamicTexture texture = new DynamicTexture(image);
                ResourceLocation location = minecraft.m_91097_().m_118490_("poketcg_card_" + (full ? "preview" : "thumb"), texture);
                Art art = new Art(location, targetWidth, targetHeight);
                cache.put(itemId, art);
                trim(cache, full ? 12 : 256);
                return art;
            } catch (RuntimeException exception) { image.close(); throw exception; }
        } catch (IOException missing) {
            // The fallback reports 1024 by 1024, so renderers size it as a square. It is cached
            // like real art, so a missing file is looked up again only after eviction or a reload.
            Art fallback = new Art(FALLBACK, 1024, 1024);
            cache.put(itemId, fallback);
            trim(cache, full ? 12 : 256);
            return fallback;
        }
    }

    private static void trim(Map<ResourceLocation, Art> cache, int limit) {
        // Removes from the front of the access-ordered map, where the least recently used entry
        // sits, until size is within limit. The shared fallback is not released, since it is a
        // packaged texture and was not registered here.
        while (cache.size() > limit) {
            var eldest = cache.entrySet().iterator();
            Art value = eldest.next().getValue();
            eldest.remove();
            if (!value.texture().equals(FALLBACK))
                Minecraft.m_91087_().m_91097_().m_118513_(value.texture());
        }
    }

    /**
     * A limit of 0 empties both maps and releases every texture they held.
     */
    private static void clear() { generation++; trim(THUMBNAILS, 0); trim(PREVIEWS, 0); }

    @SubscribeEvent public static void reload(RegisterClientReloadListenersEvent event) {
        event.registerReloadListener((ResourceManagerReloadListener)manager -> clear());
    }
}
