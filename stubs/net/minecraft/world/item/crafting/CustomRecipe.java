// Stand-in for Minecraft's net.minecraft.world.item.crafting.CustomRecipe (not the real class): a code-defined crafting recipe the host hands a crafting grid.
package net.minecraft.world.item.crafting;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class CustomRecipe {
    protected CustomRecipe(ResourceLocation id, CraftingBookCategory category) {}

    public abstract boolean matches(CraftingContainer grid, Level level);
    public abstract ItemStack assemble(CraftingContainer grid, RegistryAccess access);
    public abstract boolean m_8004_(int width, int height);
    public abstract RecipeSerializer<?> m_7707_();
}
