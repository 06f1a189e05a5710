// Stand-in for Minecraft's net.minecraft.world.inventory.MenuType (not the real class): builds a menu's client twin from the opening buffer.
package net.minecraft.world.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.network.IContainerFactory;

public class MenuType<T extends AbstractContainerMenu> {
    private final IContainerFactory<T> factory;

    public MenuType(IContainerFactory<T> factory) { this.factory = factory; }
    public T create(int id, Inventory inventory, FriendlyByteBuf buffer) { return factory.create(id, inventory, buffer); }
}
