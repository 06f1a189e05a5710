// Stand-in for Minecraft's net.minecraft.world.ContainerListener (not the real class): told when a container changes.
package net.minecraft.world;

public interface ContainerListener {
    void m_5757_(Container container);
}
