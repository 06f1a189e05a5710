// Stand-in for JEI's mezz.jei.api.registration.IRecipeRegistration (not the real class): where plugins add recipes and ingredient info.
package mezz.jei.api.registration;

import java.util.List;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.RecipeType;
import net.minecraft.network.chat.Component;

public interface IRecipeRegistration {
    <V> void addIngredientInfo(V ingredient, IIngredientType<V> type, Component... descriptions);
    <T> void addRecipes(RecipeType<T> type, List<T> recipes);
}
