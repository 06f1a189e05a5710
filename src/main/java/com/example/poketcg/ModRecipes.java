/*
 * Registers the serializer for the binder dye crafting recipe. SimpleCraftingRecipeSerializer
 * creates each BinderDyeRecipe through its constructor reference, so the matching and the result
 * live in BinderDyeRecipe. register must be called with the mod event bus.
 */
package com.example.poketcg;

import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Custom recipe serializers. */
public final class ModRecipes {

    public static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "poketcg");

    public static final RegistryObject<RecipeSerializer<BinderDyeRecipe>> BINDER_DYE =
            SERIALIZERS.register("binder_dye", () -> new SimpleCraftingRecipeSerializer<>(BinderDyeRecipe::new));

    public static void register(IEventBus bus) {
        SERIALIZERS.register(bus);
    }
}
