/*
 * Draws a booster bundle item as a small textured box, using one image per face chosen by the
 * bundle's set. The render method walks the six faces in FACES order and gets each face's texture
 * from texture, which loads and registers the image the first time and reuses it afterwards. A
 * client reload listener releases every cached texture and empties the map, so the next render
 * loads images from the new resources. instance hands out one shared renderer.
 */
package com.example.poketcg.client;

import com.example.poketcg.BoosterBundleItem;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.MissingTextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

@Mod.EventBusSubscriber(modid = "poketcg", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class BundleItemRenderer extends BlockEntityWithoutLevelRenderer {
    private static BundleItemRenderer instance;
    /**
     * Keyed by "set/face". Holds each registered dynamic texture until the next resource reload.
     */
    private static final Map<String, ResourceLocation> TEXTURES = new LinkedHashMap<>();
    private static final String[] FACES = { "front", "left", "back", "right", "top", "bottom" };
    /**
     * Four corners per face in sixteenths of a block, indexed like FACES. The box spans x 5..10, y
     * 0..8 and z 6..10, so it is 5 wide, 8 tall and 4 deep.
     */
    private static final float[][][] VERTICES = {
        {{ 10, 0, 6 }, { 10, 8, 6 }, { 5, 8, 6 }, { 5, 0, 6 }},
        {{ 10, 0, 10 }, { 10, 8, 10 }, { 10, 8, 6 }, { 10, 0, 6 }},
        {{ 5, 0, 10 }, { 5, 8, 10 }, { 10, 8, 10 }, { 10, 0, 10 }},
        {{ 5, 0, 6 }, { 5, 8, 6 }, { 5, 8, 10 }, { 5, 0, 10 }},
        {{ 10, 8, 6 }, { 10, 8, 10 }, { 5, 8, 10 }, { 5, 8, 6 }},
        {{ 10, 0, 10 }, { 10, 0, 6 }, { 5, 0, 6 }, { 5, 0, 10 }}
    };
    /**
     * One outward normal per face, in FACES order.
     */
    private static final float[][] NORMALS = {{ 0, 0, -1 }, { 1, 0, 0 }, { 0, 0, 1 }, { -1, 0, 0 }, { 0, 1, 0 }, { 0, -1, 0 }};
    /**
     * Texture corners matched by index to the four vertices of every face, so each face image
     * covers its whole quad.
     */
    private static final float[][] UV = {{ 0, 1 }, { 0, 0 }, { 1, 0 }, { 1, 1 }};

    private BundleItemRenderer() {
        super(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
    }

    public static BundleItemRenderer instance() {
        // Created on the first call rather than at class load, because the constructor reads from
        // the running client instance.
        if (instance == null) instance = new BundleItemRenderer();
        return instance;
    }

    private static ResourceLocation texture(String set, String face) {
        String key = set + "/" + face;
        ResourceLocation existing = TEXTURES.get(key);
        if (existing != null) return existing;
        Minecraft minecraft = Minecraft.m_91087_();
        // Loads textures/bundles/<set>/<face>.png in the poketcg namespace. A missing file goes to
        // the IOException branch and returns the missing-texture location, which is not cached, so
        // the lookup runs again on each render.
        ResourceLocation source = new ResourceLocation("poketcg", "textures/bundles/" + key + ".png");
        try (InputStream input = minecraft.m_91098_().m_215595_(source);
             NativeImage image = NativeImage.m_85058_(input)) {
            // Every face texture is 256 by 256 whatever the file's size, since the whole source
            // image is copied into this new image.
            NativeImage transparent = new NativeImage(256, 256, false);
            // Until registration succeeds, this method is the only holder of the new image, so a
            // runtime failure closes it before rethrowing.
            try {
                image.m_85034_(0, 0, image.m_84982_(), image.m_85084_(), transparent);
                ResourceLocation id = minecraft.m_91097_().m_118490_("poketcg_bundle", new DynamicTexture(transparent));
                TEXTURES.put(key, id);
                return id;
            } catch (RuntimeException exception) { transparent.close(); throw exception; }
        } catch (IOException ignored) { return MissingTextureAtlasSprite.m_118071_(); }
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext context, PoseStack pose, MultiBufferSource buffers,
                             int light, int overlay) {
        // Any other item in the stack draws nothing.
        if (!(stack.m_41720_() instanceof BoosterBundleItem bundle)) return;
        Matrix4f matrix = pose.m_85850_().m_252922_();
        Matrix3f normal = pose.m_85850_().m_252943_();
        for (int face = 0; face < FACES.length; face++) {
            // Each face asks for its own buffer because each face has its own texture.
            VertexConsumer consumer = buffers.m_6299_(RenderType.m_110458_(texture(bundle.set(), FACES[face])));
            for (int vertex = 0; vertex < 4; vertex++) {
                float[] point = VERTICES[face][vertex]; float[] uv = UV[vertex]; float[] direction = NORMALS[face];
                // Coordinates are divided by 16 to turn sixteenths into block units. GUI renders
                // use a fixed light value in place of the light passed in.
                consumer.m_252986_(matrix, point[0] / 16f, point[1] / 16f, point[2] / 16f).m_6122_(255, 255, 255, 255)
                    .m_7421_(uv[0], uv[1]).m_86008_(overlay).m_85969_(context == ItemDisplayContext.GUI ? 15728880 : light)
                    .m_252939_(normal, direction[0], direction[1], direction[2]).m_5752_();
            }
        }
    }

    @SubscribeEvent public static void reload(RegisterClientReloadListenersEvent event) {
        event.registerReloadListener((ResourceManagerReloadListener) manager -> {
            // Releases each registered texture before the map is cleared, so no id stays cached
            // after its texture is gone.
            TEXTURES.values().forEach(Minecraft.m_91087_().m_91097_()::m_118513_);
            TEXTURES.clear();
        });
    }
}
