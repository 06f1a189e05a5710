// Stand-in for JEI's mezz.jei.api.helpers.IJeiHelpers (not the real class): gives plugins the GUI helper.
package mezz.jei.api.helpers;

public interface IJeiHelpers {
    IGuiHelper getGuiHelper();
}
