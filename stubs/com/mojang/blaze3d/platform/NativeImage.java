// Stand-in for Minecraft's com.mojang.blaze3d.platform.NativeImage (not the real class): an ARGB image read and resized with javax.imageio/AWT.
package com.mojang.blaze3d.platform;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

public class NativeImage implements AutoCloseable {
    private BufferedImage image;

    private NativeImage(BufferedImage image) { this.image = image; }
    public NativeImage(int width, int height, boolean calloc) { this(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB)); }

    public static NativeImage m_85058_(InputStream in) throws IOException {
        BufferedImage read = ImageIO.read(in);
        if (read == null) throw new IOException("Not a readable image");
        return new NativeImage(read);
    }

    public int m_84982_() { return image.getWidth(); }
    public int m_85084_() { return image.getHeight(); }

    /** Scales the rectangle (x, y, w, h) of this image onto the whole of {@code dest}. */
    public void m_85034_(int x, int y, int w, int h, NativeImage dest) {
        Graphics2D g = dest.image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, dest.m_84982_(), dest.m_85084_(), x, y, x + w, y + h, null);
        g.dispose();
    }

    /** After close the image is gone; any further use throws. */
    @Override public void close() { image = null; }
}
