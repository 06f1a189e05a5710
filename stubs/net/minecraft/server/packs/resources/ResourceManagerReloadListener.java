// Stand-in for Minecraft's net.minecraft.server.packs.resources.ResourceManagerReloadListener (not the real class): a reload listener that just gets the manager.
package net.minecraft.server.packs.resources;

@FunctionalInterface
public interface ResourceManagerReloadListener extends PreparableReloadListener {
    void m_6213_(ResourceManager manager);

    @Override default void reload(ResourceManager manager) { m_6213_(manager); }
}
