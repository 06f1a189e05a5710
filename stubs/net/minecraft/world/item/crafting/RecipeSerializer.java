// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeSerializer (not the real class): builds a recipe from its data file.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import net.minecraft.resources.ResourceLocation;

public interface RecipeSerializer<T extends CustomRecipe> {
    T m_6729_(ResourceLocation id, JsonObject json);
}
