/*
 * Checks how card and bundle items draw in the GUI. Each test renders a stack into a fresh
 * GuiGraphics and inspects the recorded quads and the textures they bind. It then reloads
 * resources to prove that cached textures are released and that new locations are issued. Each
 * test reloads first, so textures cached by earlier tests do not carry over.
 */
package com.example.poketcg;

import static org.junit.jupiter.api.Assertions.*;

import com.example.poketcg.client.CardArtCache;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource.Recorded;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.MissingTextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import org.junit.jupiter.api.Test;

class ArtTest extends TestHost {
    /**
     * Scales the pose by scale in x and y before drawing at the origin, so scale 1 stands for a
     * slot-sized draw and 4 for an enlarged one. The buffers come back in draw order.
     */
    static List<Recorded> render(ItemLike item, float scale) {
        GuiGraphics g = new GuiGraphics();
        g.m_280168_().m_85841_(scale, scale, 1);
        g.m_280480_(new ItemStack(item), 0, 0);
        return g.buffers.buffers;
    }

    /**
     * Returns null once a texture has been released.
     */
    static DynamicTexture texture(ResourceLocation id) { return mc().m_91097_().textures.get(id); }

    /** J23: card art as a capped thumbnail or a full preview, the card back when missing; a reload empties the caches. */
    @Test void cardArt() {
        mc().reloadResources();
        // Card 2 has no art here, so it draws the card back as one quad of four vertices.
        List<Recorded> missing = render(ModItems.card(2), 1);
        assertEquals(new ResourceLocation("poketcg", "textures/gui/card_back.png"), missing.get(0).texture);
        assertEquals(4, missing.get(0).vertices);
        ResourceLocation thumb = render(ModItems.card(1), 1).get(0).texture;
        assertEquals(192, texture(thumb).image.m_85084_());
        assertEquals(6, texture(thumb).image.m_84982_());
        // A second draw at the same scale reuses the cached location.
        assertEquals(thumb, render(ModItems.card(1), 1).get(0).texture);
        // Scale 4 switches to the full preview, which is larger than the 192 thumbnail cap.
        ResourceLocation full = render(ModItems.card(1), 4).get(0).texture;
        assertEquals(300, texture(full).image.m_85084_());
        long generation = CardArtCache.generation();
        mc().reloadResources();
        assertTrue(CardArtCache.generation() > generation);
        assertNull(texture(thumb));
        assertNull(texture(full));
        // After the reload a new location is issued rather than the old one being reused.
        assertNotEquals(thumb, render(ModItems.card(1), 1).get(0).texture);
    }

    /** J24: a bundle asks for six faces, a missing face gets the missing texture; a reload releases loaded faces. */
    @Test void bundleLook() {
        mc().reloadResources();
        List<Recorded> faces = render(ModItems.BUNDLES.get("wflare").get(), 1);
        assertEquals(6, faces.size());
        faces.forEach(f -> assertEquals(4, f.vertices));
        // Every face winds the same way around the box centre (5..10, 0..8, 6..10 sixteenths).
        Set<Boolean> outward = new HashSet<>();
        // The cross product of two edges gives the face normal. Its dot with the offset from the
        // box centre (7.5/16, 4/16, 8/16 = .46875, .25, .5) has the same sign on all six faces
        // only if they all wind the same way.
        for (Recorded f : faces) {
            float[] a = f.points.get(0), b = f.points.get(1), c = f.points.get(2);
            float ux = b[0] - a[0], uy = b[1] - a[1], uz = b[2] - a[2], vx = c[0] - b[0], vy = c[1] - b[1], vz = c[2] - b[2];
            outward.add((uy * vz - uz * vy) * (a[0] - .46875f) + (uz * vx - ux * vz) * (a[1] - .25f) + (ux * vy - uy * vx) * (a[2] - .5f) > 0);
        }
        assertEquals(1, outward.size());
        ResourceLocation front = faces.get(0).texture;
        assertEquals(256, texture(front).image.m_85084_());
        // Only the front has art; the other five faces fall back to the missing texture.
        for (Recorded f : faces.subList(1, 6)) assertEquals(MissingTextureAtlasSprite.m_118071_(), f.texture);
        assertEquals(front, render(ModItems.BUNDLES.get("wflare").get(), 1).get(0).texture);
        mc().reloadResources();
        assertNull(texture(front));
        assertNotEquals(front, render(ModItems.BUNDLES.get("wflare").get(), 1).get(0).texture);
    }
}
