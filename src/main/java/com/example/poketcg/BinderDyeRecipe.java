/*
 * Crafting recipe that accepts exactly one binder and one dye with no other items. It produces the
 * binder of that dye's color from ModItems.BINDERS and gives the result the input binder's tag.
 * CardBinderInventory stores its cards in that tag, so the binder's contents travel with the
 * recolor.
 */
package com.example.poketcg;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

/** Binder + any dye recolors the cover and keeps inventory. */
public final class BinderDyeRecipe extends CustomRecipe {

    public BinderDyeRecipe(ResourceLocation id, CraftingBookCategory category) {
        super(id, category);
    }

    @Override
    public boolean matches(CraftingContainer grid, Level level) {
        // Counts non-empty slots by kind. Any other item rejects the grid at once, and two binders
        // or two dyes fail the final equality check.
        int binders = 0, dyes = 0;
        for (int i = 0; i < grid.m_6643_(); i++) {
            var s = grid.m_8020_(i);
            if (s.m_41619_()) {
                continue;
            }
            if (s.m_41720_() instanceof CardBinderItem) {
                binders++;
            } else if (s.m_41720_() instanceof DyeItem) {
                dyes++;
            } else {
                return false;
            }
        }
        return binders == 1 && dyes == 1;
    }

    @Override
    public ItemStack assemble(CraftingContainer grid, RegistryAccess access) {
        // Checks the grid again so a non-matching grid yields an empty stack. The null level is
        // safe to pass because matches never reads it.
        if (!matches(grid, null)) {
            return ItemStack.f_41583_;
        }
        ItemStack binder = ItemStack.f_41583_;
        // PURPLE is only a starting value. Once matches has passed, the loop always finds the
        // single dye and overwrites it.
        DyeColor color = DyeColor.PURPLE;
        for (int i = 0; i < grid.m_6643_(); i++) {
            var s = grid.m_8020_(i);
            // Empty slots fail both instanceof tests, so only the binder and the dye are picked
            // up.
            if (s.m_41720_() instanceof CardBinderItem) {
                binder = s;
            } else if (s.m_41720_() instanceof DyeItem dye) {
                color = dye.m_41089_();
            }
        }
        ItemStack result = new ItemStack(ModItems.BINDERS.get(color).get());
        // The tag is copied only when the input binder has one. A binder without a tag becomes a
        // fresh binder of the new color.
        if (binder.m_41782_()) {
            result.m_41751_(binder.m_41783_().m_6426_());
        }
        return result;
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // A binder and a dye need two slots: a 1x2 grid returns true and a 1x1 grid returns false.
        return width * height >= 2;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return ModRecipes.BINDER_DYE.get();
    }

    /** Container overloads delegating to the crafting-grid versions. */
    public ItemStack m_5874_(Container grid, RegistryAccess access) {
        // The cast throws ClassCastException if the container is not a CraftingContainer.
        return assemble((CraftingContainer) grid, access);
    }

    public boolean m_5818_(Container grid, Level level) {
        return matches((CraftingContainer) grid, level);
    }
}
