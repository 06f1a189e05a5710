// Stand-in for JEI's mezz.jei.api.gui.drawable.IDrawable (not the real class): something with a size that JEI draws.
package mezz.jei.api.gui.drawable;

public interface IDrawable {
    int getWidth();
    int getHeight();
}
