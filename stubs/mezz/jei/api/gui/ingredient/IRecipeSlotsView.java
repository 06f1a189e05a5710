// Stand-in for JEI's mezz.jei.api.gui.ingredient.IRecipeSlotsView (not the real class): the laid-out slots passed to a category's draw; nothing is read from it here.
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotsView {}
