package com.example.poketcg;

import static org.junit.jupiter.api.Assertions.*;

import com.example.poketcg.client.CardArtCache;
import java.util.List;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource.Recorded;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.MissingTextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import org.junit.jupiter.api.Test;

class ArtTest extends TestHost {
    static List<Recorded> render(ItemLike item, float scale) {
        GuiGraphics g = new GuiGraphics();
        g.m_280168_().m_85841_(scale, scale, 1);
        g.m_280480_(new ItemStack(item), 0, 0);
        return g.buffers.buffers;
    }

    static DynamicTexture texture(ResourceLocation id) { return mc().m_91097_().textures.get(id); }

    /** J23: card art as a capped thumbnail or a full preview, the card back when missing; a reload empties the caches. */
    @Test void cardArt() {
        mc().reloadResources();
        List<Recorded> missing = render(ModItems.card(2), 1);
        assertEquals(new ResourceLocation("poketcg", "textures/gui/card_back.png"), missing.get(0).texture);
        assertEquals(4, missing.get(0).vertices);
        ResourceLocation thumb = render(ModItems.card(1), 1).get(0).texture;
        assertEquals(192, texture(thumb).image.m_85084_());
        assertEquals(6, texture(thumb).image.m_84982_());
        assertEquals(thumb, render(ModItems.card(1), 1).get(0).texture);
        ResourceLocation full = render(ModItems.card(1), 4).get(0).texture;
        assertEquals(300, texture(full).image.m_85084_());
        long generation = CardArtCache.generation();
        mc().reloadResources();
        assertTrue(CardArtCache.generation() > generation);
        assertNull(texture(thumb));
        assertNull(texture(full));
        assertNotEquals(thumb, render(ModItems.card(1), 1).get(0).texture);
    }

    /** J24: a bundle asks for six faces, a missing face gets the missing texture; a reload releases loaded faces. */
    @Test void bundleLook() {
        mc().reloadResources();
        List<Recorded> faces = render(ModItems.BUNDLES.get("wflare").get(), 1);
        assertEquals(6, faces.size());
        faces.forEach(f -> assertEquals(4, f.vertices));
        ResourceLocation front = faces.get(0).texture;
        assertEquals(256, texture(front).image.m_85084_());
        for (Recorded f : faces.subList(1, 6)) assertEquals(MissingTextureAtlasSprite.m_118071_(), f.texture);
        assertEquals(front, render(ModItems.BUNDLES.get("wflare").get(), 1).get(0).texture);
        mc().reloadResources();
        assertNull(texture(front));
        assertNotEquals(front, render(ModItems.BUNDLES.get("wflare").get(), 1).get(0).texture);
    }
}
