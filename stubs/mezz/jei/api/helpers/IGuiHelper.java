// Stand-in for JEI's mezz.jei.api.helpers.IGuiHelper (not the real class): makes drawables.
package mezz.jei.api.helpers;

import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.ingredients.IIngredientType;

public interface IGuiHelper {
    IDrawable createBlankDrawable(int width, int height);
    IDrawable getSlotDrawable();
    <V> IDrawable createDrawableIngredient(IIngredientType<V> type, V ingredient);
}
