// Stand-in for Minecraft's net.minecraft.core.registries.Registries (not the real class): the registry keys the mod names.
package net.minecraft.core.registries;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;

public final class Registries {
    public static final ResourceKey<net.minecraftforge.registries.IForgeRegistry<Item>> f_256913_ = new ResourceKey<>(new ResourceLocation("item"));
    public static final ResourceKey<net.minecraftforge.registries.IForgeRegistry<CreativeModeTab>> f_279569_ = new ResourceKey<>(new ResourceLocation("creative_mode_tab"));
}
