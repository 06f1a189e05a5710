// Stand-in for JEI's mezz.jei.api.gui.builder.IRecipeSlotBuilder (not the real class): fills one recipe slot.
package mezz.jei.api.gui.builder;

import mezz.jei.api.gui.drawable.IDrawable;
import net.minecraft.world.item.ItemStack;

public interface IRecipeSlotBuilder {
    IRecipeSlotBuilder addItemStack(ItemStack stack);
    IRecipeSlotBuilder setBackground(IDrawable background, int xOffset, int yOffset);
}
