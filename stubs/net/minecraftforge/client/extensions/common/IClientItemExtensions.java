// Stand-in for Forge's net.minecraftforge.client.extensions.common.IClientItemExtensions (not the real class): lets an item supply a custom renderer.
package net.minecraftforge.client.extensions.common;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;

public interface IClientItemExtensions {
    default BlockEntityWithoutLevelRenderer getCustomRenderer() { return null; }
}
