/*
 * Registers card content with JEI: one possible-pulls category whose entries are per-set pages
 * built by JeiPullPages, plus info text for packs, bundles, binders, the display stand and the
 * wall frame. registerCategories installs PullCategory under PULLS, and registerRecipes fills that
 * same type with the pages of every set in CardSets.IDS. Each page shows the set's pack pointing
 * at a grid of card slots, six per row, with the set name, rarity tier and page position drawn
 * above.
 */
package com.example.poketcg.compat.jei;

import com.example.poketcg.BaseCardItem;
import com.example.poketcg.CardSets;
import com.example.poketcg.JeiPullPages;
import com.example.poketcg.ModItems;

import java.util.ArrayList;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;

/** JEI integration: possible card pulls per set and usage info for the mod's items. */
@JeiPlugin
public final class PokeTcgJei implements IModPlugin {
    /**
     * This key ties the category to the registered pages; getRecipeType and addRecipes must both
     * use it.
     */
    public static final RecipeType<JeiPullPages.Page> PULLS =
            RecipeType.create("poketcg", "possible_pulls", JeiPullPages.Page.class);

    @Override public ResourceLocation getPluginUid() { return new ResourceLocation("poketcg", "jei"); }

    @Override public void registerCategories(IRecipeCategoryRegistration registration) {
        registration.addRecipeCategories(new PullCategory(registration.getJeiHelpers().getGuiHelper()));
    }

    @Override public void registerRecipes(IRecipeRegistration registration) {
        // Pages from every set are gathered here and registered in a single addRecipes call after
        // the loop.
        ArrayList<JeiPullPages.Page> pulls = new ArrayList<>();
        for (String set : CardSets.IDS) {
            // JeiPullPages receives a function from card number to rarity tier for this set. Each
            // card it looks up must be a BaseCardItem, or the cast throws ClassCastException.
            pulls.addAll(JeiPullPages.forSet(set, number -> ((BaseCardItem) ModItems.card(set, number)).getRarity().tier()));
            // Pack info is built per set, and the set's display name leads the first paragraph.
            registration.addIngredientInfo(new ItemStack(ModItems.PACKS.get(set).get()), VanillaTypes.ITEM_STACK,
                    Component.m_237113_(CardSets.name(set) + ": right-click to open. Possible Card Pulls groups possibilities by "
                            + "rarity in pages of up to 18. Each shown card is one possibility, not one full pack or equal chances. "
                            + "Promos belong to their designated set."),
                    Component.m_237113_("Obtain packs from player-killed mobs, collection rewards, or the binder trade-point shop. "
                            + "Mob drops default to 25% and 1 + Looting level packs. Server settings can change rates, quantities, "
                            + "eligible sets and prices. No material crafting recipe."));
            // Bundle info is likewise per set and names the set's six-pack recipe.
            registration.addIngredientInfo(new ItemStack(ModItems.BUNDLES.get(set).get()), VanillaTypes.ITEM_STACK,
                    Component.m_237113_("Six matching " + CardSets.name(set) + " packs craft into one bundle. Craft the bundle back "
                            + "into six matching packs. Mixed-set packs cannot form a bundle."));
        }
        registration.addRecipes(PULLS, pulls);
        // Every binder in ModItems.BINDERS receives the same two paragraphs.
        for (RegistryObject<Item> binder : ModItems.BINDERS.values()) {
            registration.addIngredientInfo(new ItemStack(binder.get()), VanillaTypes.ITEM_STACK,
                    Component.m_237113_("Right-click to open. Shift-click inventory cards to file; left-click collected cards to "
                            + "preview; right-click to remove. Search, filters, overview, rewards and duplicate exchanges are "
                            + "inside. Preview any card to favorite it or add it to your wishlist. Ctrl-left marks favorites; "
                            + "Ctrl-right marks your wishlist. The wishlist view shows cards missing from this binder."),
                    Component.m_237113_("Craft with six leather, a book and two matching dyes. Recoloring preserves cards. "
                            + "Crouch-right-click a nearby player while holding a binder to invite a trade, or use "
                            + "/poketcg trade request <player>."));
        }
        // The display stand and wall frame entries are added once, outside the set loop.
        registration.addIngredientInfo(new ItemStack(ModItems.DISPLAY_STAND.get()), VanillaTypes.ITEM_STACK,
                Component.m_237113_("Place, then right-click with a card to display one copy. Another card swaps it; an empty hand "
                        + "removes it. Breaking in survival returns the card. Returned items drop nearby if inventory is full."));
        registration.addIngredientInfo(new ItemStack(ModItems.WALL_FRAME.get()), VanillaTypes.ITEM_STACK,
                Component.m_237113_("Craft with eight sticks around a glass pane. Place against the side of a solid block. "
                        + "Right-click with a card to display it; another card swaps it; an empty hand removes it. "
                        + "Stored cards are returned when the frame breaks, including when its supporting block is removed."));
    }

    /**
     * Lays out one page with the set's pack as the input on the left and the page's cards as
     * outputs, then draws the captions over the blank background.
     */
    private static final class PullCategory implements IRecipeCategory<JeiPullPages.Page> {
        private final IDrawable background, icon, slot;
        PullCategory(IGuiHelper guiHelper) {
            // This 178 by 122 area holds every slot position in setRecipe and every text position
            // in draw.
            background = guiHelper.createBlankDrawable(178, 122);
            slot = guiHelper.getSlotDrawable();
            // The category icon uses the generic booster pack rather than any one set's pack.
            icon = guiHelper.createDrawableIngredient(VanillaTypes.ITEM_STACK,
                    new ItemStack(ModItems.BOOSTER_PACK.get()));
        }
        @Override public RecipeType<JeiPullPages.Page> getRecipeType() { return PULLS; }
        @Override public Component getTitle() { return Component.m_237113_("Possible Card Pulls"); }
        @Override public IDrawable getBackground() { return background; }
        @Override public IDrawable getIcon() { return icon; }
        @Override public void setRecipe(IRecipeLayoutBuilder builder, JeiPullPages.Page page, IFocusGroup focus) {
            // The pack slot at (8,56) sits level with the ">" drawn at (33,60). The -1 offsets
            // centre the 18-pixel slot frame on the 16-pixel item.
            builder.addSlot(RecipeIngredientRole.INPUT, 8, 56)
                    .addItemStack(new ItemStack(ModItems.PACKS.get(page.set()).get()))
                    .setBackground(slot, -1, -1);
            for (int i = 0; i < page.numbers().size(); i++) {
                // Cards fill rows of six, 20 pixels apart, starting at (50,36). For example, index
                // 7 falls in column 1 of row 1, at (70,56). Three rows end at y 92, above the
                // caption at y 100.
                builder.addSlot(RecipeIngredientRole.OUTPUT, 50 + (i % 6) * 20, 36 + (i / 6) * 20)
                        .addItemStack(new ItemStack(ModItems.card(page.set(), page.numbers().get(i))))
                        .setBackground(slot, -1, -1);
            }
        }
        @Override public void draw(JeiPullPages.Page page, IRecipeSlotsView slots, GuiGraphics g, double mouseX, double mouseY) {
            Font font = Minecraft.m_91087_().f_91062_;
            g.m_280056_(font, font.m_92834_(CardSets.name(page.set()), 174), 2, 2, 0xFF333333, false);
            // tier() is 1-based: tier 1 reads index 0, "Common", and tier 6 reads "Secret Rare". A
            // tier outside 1 to 6 throws ArrayIndexOutOfBoundsException.
            String[] rarities = {"Common", "Uncommon", "Rare", "Holo Rare", "Ultra Rare", "Secret Rare"};
            // With page 2 of 3 at tier 3, this reads "Rare - 2/3".
            g.m_280056_(font, rarities[page.tier() - 1] + " - " + page.page() + "/" + page.pageCount(), 2, 16, 0xFF333333, false);
            g.m_280056_(font, ">", 33, 60, 0xFF333333, false);
            // These two captions sit below the card grid and state that each slot is one
            // possibility.
            g.m_280056_(font, "Individual possibilities", 2, 100, 0xFF555555, false);
            g.m_280056_(font, "Not a guaranteed pack", 2, 112, 0xFF555555, false);
        }
    }
}
