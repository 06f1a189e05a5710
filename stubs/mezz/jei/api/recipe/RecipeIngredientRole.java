// Stand-in for JEI's mezz.jei.api.recipe.RecipeIngredientRole (not the real class): whether a slot is a recipe's input or output.
package mezz.jei.api.recipe;

public enum RecipeIngredientRole { INPUT, OUTPUT }
