// Stand-in for Minecraft's net.minecraft.world.inventory.ContainerSynchronizer (not the real class): where a server menu sends its changes.
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

public interface ContainerSynchronizer {
    void m_142589_(AbstractContainerMenu menu, int slot, ItemStack stack);
    void m_142529_(AbstractContainerMenu menu, ItemStack carried);
    void m_142153_(AbstractContainerMenu menu, int id, int value);
}
