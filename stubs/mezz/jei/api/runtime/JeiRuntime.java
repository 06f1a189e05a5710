// Stand-in for JEI's runtime (mezz.jei.api.runtime.JeiRuntime, not a real JEI class): loads one plugin (categories, then recipes), keeps what it registered, and lays out or draws one recipe.
package mezz.jei.api.runtime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public final class JeiRuntime implements IRecipeCategoryRegistration, IRecipeRegistration, IJeiHelpers, IGuiHelper {
    public record Info(Object ingredient, IIngredientType<?> type, List<Component> lines) {}
    public record Slot(RecipeIngredientRole role, int x, int y, List<ItemStack> stacks) implements IRecipeSlotBuilder {
        public IRecipeSlotBuilder addItemStack(ItemStack stack) { stacks.add(stack); return this; }
        /**
         * The background is ignored here, whereas JEI draws it behind the slot, so a recorded slot
         * keeps only its role, position and stacks.
         */
        public IRecipeSlotBuilder setBackground(IDrawable background, int xOffset, int yOffset) { return this; }
    }
    private record Drawable(int getWidth, int getHeight) implements IDrawable {}

    public final List<IRecipeCategory<?>> categories = new ArrayList<>();
    public final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();
    public final List<Info> info = new ArrayList<>();

    /** The runtime the host last loaded plugins into. */
    public static JeiRuntime loaded;

    public static JeiRuntime load(IModPlugin plugin) {
        JeiRuntime runtime = loaded = new JeiRuntime();
        plugin.registerCategories(runtime);
        plugin.registerRecipes(runtime);
        return runtime;
    }

    @SuppressWarnings("unchecked")
    public <T> IRecipeCategory<T> category(RecipeType<T> type) {
        return (IRecipeCategory<T>) categories.stream().filter(c -> c.getRecipeType().equals(type)).findFirst().orElseThrow();
    }
    public <T> List<Slot> layout(RecipeType<T> type, T recipe) {
        List<Slot> slots = new ArrayList<>();
        category(type).setRecipe((role, x, y) -> { Slot s = new Slot(role, x, y, new ArrayList<>()); slots.add(s); return s; }, recipe, new IFocusGroup() {});
        return slots;
    }
    /**
     * The mouse is always at 0,0 and the slots view is empty, unlike JEI, which passes the real
     * cursor and the laid-out slots.
     */
    public <T> void draw(RecipeType<T> type, T recipe, GuiGraphics graphics) { category(type).draw(recipe, new IRecipeSlotsView() {}, graphics, 0, 0); }

    @Override public void addRecipeCategories(IRecipeCategory<?>... added) { categories.addAll(Arrays.asList(added)); }
    @Override public IJeiHelpers getJeiHelpers() { return this; }
    @Override public <V> void addIngredientInfo(V ingredient, IIngredientType<V> type, Component... lines) { info.add(new Info(ingredient, type, List.of(lines))); }
    @Override public <T> void addRecipes(RecipeType<T> type, List<T> added) { recipes.computeIfAbsent(type, t -> new ArrayList<>()).addAll(added); }
    @Override public IGuiHelper getGuiHelper() { return this; }
    @Override public IDrawable createBlankDrawable(int width, int height) { return new Drawable(width, height); }
    @Override public IDrawable getSlotDrawable() { return new Drawable(18, 18); }
    @Override public <V> IDrawable createDrawableIngredient(IIngredientType<V> type, V ingredient) { return new Drawable(16, 16); }
}
