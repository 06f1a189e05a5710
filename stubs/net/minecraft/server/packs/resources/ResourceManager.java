// Stand-in for Minecraft's net.minecraft.server.packs.resources.ResourceManager (not the real class): opens resources from the classpath under assets/<namespace>/<path>.
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import net.minecraft.resources.ResourceLocation;

public class ResourceManager {
    public InputStream m_215595_(ResourceLocation location) throws IOException {
        InputStream in = ResourceManager.class.getClassLoader().getResourceAsStream("assets/" + location.m_135827_() + "/" + location.m_135815_());
        if (in == null) throw new FileNotFoundException(location.toString());
        return in;
    }
}
