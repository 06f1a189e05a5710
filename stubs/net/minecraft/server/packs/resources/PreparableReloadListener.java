// Stand-in for Minecraft's net.minecraft.server.packs.resources.PreparableReloadListener (not the real class): something a host runs on a resource reload.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    void reload(ResourceManager manager);
}
