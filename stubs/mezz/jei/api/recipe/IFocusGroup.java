// Stand-in for JEI's mezz.jei.api.recipe.IFocusGroup (not the real class): what the user is looking up; always empty here.
package mezz.jei.api.recipe;

public interface IFocusGroup {}
