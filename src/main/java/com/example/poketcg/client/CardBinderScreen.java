/*
 * Draws a card binder screen that shows one set as pages of nine cards over the player inventory.
 * The cards are filtered by search text, ownership view, rarity and a holo toggle. Six layers can
 * sit on top of the binder: history, filters, trade, rewards, the set overview and a card preview.
 * Drawing and input check their flags in one fixed order, so only the first active layer is drawn
 * and receives clicks, scrolls and keys. History, goal and trade data arrive later through the
 * receive methods, which drop replies for another container or request. Layout runs in a space
 * divided by uiScale, and the filtered card list is rebuilt only when a key of all its inputs
 * changes.
 */
package com.example.poketcg.client;

import com.example.poketcg.BaseCardItem;
import com.example.poketcg.BinderFilter;
import com.example.poketcg.CardBinderMenu;
import com.example.poketcg.CardRarity;
import com.example.poketcg.CardSets;
import com.example.poketcg.CollectionGoals;
import com.example.poketcg.CollectionOverview;
import com.example.poketcg.GoalNetwork;
import com.example.poketcg.HistoryNetwork;
import com.example.poketcg.MilestoneRules;
import com.example.poketcg.ModItems;
import com.example.poketcg.TradeNetwork;
import com.example.poketcg.TradeWallet;
import com.example.poketcg.UiLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class CardBinderScreen extends AbstractContainerScreen<CardBinderMenu> {
    /**
     * The order of this array fixes every set index on the screen: selectedSet, historySet,
     * tradeSet, claimMask(i) and the reward id selectedSet * 4 + tier all count positions in it.
     */
    private static final String[] SET_IDS = CardSets.IDS;
    /**
     * Display names parallel to SET_IDS, so SET_NAMES[i] labels SET_IDS[i] in every modal and
     * header.
     */
    private static final String[] SET_NAMES = Arrays.stream(SET_IDS).map(CardSets::name).toArray(String[]::new);
    private boolean selectingSet;
    /**
     * Overview sort order, 0 to 2, set from the three order buttons and passed unchanged to
     * CollectionOverview.sorted.
     */
    private int overviewOrder;
    private List<CollectionOverview.Entry> overviewEntries = List.of();
    private long overviewRevision = -1;
    /**
     * overviewOrder is never negative, so this -1 makes the first refreshOverview call always
     * rebuild.
     */
    private int cachedOrder = -1;
    private int[] cachedClaims = new int[SET_IDS.length];

    /**
     * Rebuilds the overview only when the collection revision, the sort order or any set's claim
     * mask has changed since the last build. Claim masks are compared as well, so a claimed reward
     * updates the ready counts even when the revision is unchanged. For each set it counts how
     * many of the four milestone tiers are eligible right now. For example, a set with tiers 0 and
     * 1 claimed and enough cards for tier 2 but not tier 3 gets ready = 1.
     */
    private void refreshOverview() {
        int[] claims = new int[SET_IDS.length];
        // The masks are read fresh on every call and compared by content with Arrays.equals. The
        // new array then replaces cachedClaims rather than being copied into it.
        for (int i = 0; i < claims.length; i++) claims[i] = f_97732_.claimMask(i);
        if (overviewRevision == f_97732_.collectionRevision()
                && cachedOrder == overviewOrder && Arrays.equals(claims, cachedClaims)) return;
        overviewRevision = f_97732_.collectionRevision();
        cachedOrder = overviewOrder;
        cachedClaims = claims;
        List<CollectionOverview.Entry> entries = new ArrayList<>();
        for (int i = 0; i < SET_IDS.length; i++) {
            String set = SET_IDS[i];
            int collected = f_97732_.uniqueCards(set), milestones = f_97732_.milestoneCount(set), ready = 0;
            // Four tiers per set, matching the four bits of each claim mask and the reward id
            // layout selectedSet * 4 + tier used when claiming.
            for (int tier = 0; tier < 4; tier++)
                if (MilestoneRules.eligible(set, milestones, f_97732_.claimMask(i), tier)) ready++;
            entries.add(new CollectionOverview.Entry(i, collected, CardSets.size(set), f_97732_.duplicateCards(set), ready));
        }
        overviewEntries = CollectionOverview.sorted(entries, overviewOrder);
    }

    /**
     * Opens the picker scrolled so the current set is visible. The picker holds two sets per row,
     * so position / 2 is the row, clamped to the last scroll row. For example, the current set
     * sorted at position 7 lies in row 3; if pickerMaxScroll() is 2, the scroll becomes 2. If the
     * set is not found, position ends at the list size and the clamp still applies.
     */
    private void openOverview() {
        selectingSet = true;
        refreshOverview();
        int position = 0;
        while (position < overviewEntries.size() && overviewEntries.get(position).index() != selectedSet) position++;
        setScroll = Math.min(pickerMaxScroll(), position / 2);
    }

    /**
     * Switches the binder to a set chosen in the overview and cancels any restored page. With
     * rewards true it opens the reward modal and keeps the current filters. Otherwise it clears
     * the view, rarity, holo and search filters so the whole new set shows, then rebuilds the
     * list.
     */
    private void openOverviewSet(int index, boolean rewards) {
        selectedSet = index;
        page = 0;
        pendingPage = -1;
        selectingSet = false;
        if (rewards) {
            showingRewards = true;
            return;
        }
        ownershipFilter = rarityFilter = 0;
        foil = false;
        searchQuery = "";
        // searchQuery is cleared directly, and the box text is reset too so the box matches the
        // query before the rebuild.
        searchBox.m_94144_("");
        rebuildFilter();
    }

    /**
     * historySet indexes SET_IDS separately from selectedSet. historyMode follows tab order: 0
     * recent, 1 statistics, 2 best. historyScroll is the first visible row.
     */
    private boolean showingHistory;
    private int historySet, historyMode, historyScroll;
    /**
     * Null until a reply for the shown set arrives, which the renderer shows as a loading message.
     */
    private CompoundTag historyData;
    private boolean showingFilters;

    /**
     * Keeps a reply only while the history modal is open, for this container, and for the set
     * currently shown. A late reply for a set the user has already stepped past is dropped.
     */
    public void receiveHistory(HistoryNetwork.Reply reply) {
        if (showingHistory && reply.container() == f_97732_.f_38840_ && reply.set() == historySet)
            historyData = reply.data();
    }

    /**
     * Clears the old data and scroll before asking the server. Until receiveHistory fills
     * historyData, the modal shows loading text instead of the previous set's rows.
     */
    private void requestHistory() {
        historyData = null;
        historyScroll = 0;
        HistoryNetwork.request(f_97732_.f_38840_, historySet);
    }

    /**
     * Rows are 22 pixels tall below the list top. A modal height of 276 gives (276 - 108) / 22 = 7
     * rows, and very small windows still get one row.
     */
    private int historyRows() { return Math.max(1, (modalHeight() - 108) / 22); }

    /**
     * Mode 2 reads the "Best" list, and modes 0 and 1 read "Recent". With no data yet it returns
     * an empty list, so callers can size and scroll without null checks.
     */
    private ListTag historyEntries() {
        // 10 is the compound tag type id
        return historyData == null ? new ListTag()
                : historyData.m_128437_(historyMode == 2 ? "Best" : "Recent", 10);
    }

    /**
     * Returns true for every click so nothing reaches the binder underneath. A click outside the
     * modal closes it. Inside, only left clicks act, on the tab row, on the set arrows, or on a
     * list row.
     */
    private boolean historyClick(double mx, double my, int button) {
        int x = modalX(), y = modalY(), w = modalWidth(), h = modalHeight();
        if (mx < x || mx >= x + w || my < y || my >= y + h) { showingHistory = false; return true; }
        if (button != 0) return true;
        if (my >= y + 29 && my < y + 49 && mx >= x + 10 && mx < x + w - 10) {
            // Maps x onto the three equal tabs. With w = 370 the tabs span 350 pixels, so a click
            // 200 pixels in gives 200 * 3 / 350 = 1, the statistics tab. Math.min keeps the far
            // edge at 2.
            historyMode = Math.min(2, (int)((mx - x - 10.0) * 3 / (w - 20)));
            historyScroll = 0;
            return true;
        }
        if (my >= y + 53 && my < y + 73) {
            // Adding SET_IDS.length before subtracting keeps the modulo non-negative, so stepping
            // back from set 0 wraps to the last set. Each arrow click fetches that set's history
            // again.
            if (mx >= x + 10 && mx < x + 35) { historySet = (historySet + SET_IDS.length - 1) % SET_IDS.length; requestHistory(); }
            if (mx >= x + w - 35 && mx < x + w - 10) { historySet = (historySet + 1) % SET_IDS.length; requestHistory(); }
            return true;
        }
        // Row clicks are ignored in statistics mode, which draws no rows. The row index adds
        // historyScroll, matching how renderHistory places rows.
        if (historyMode != 1 && mx >= x + 10 && mx < x + w - 10 && my >= y + 79 && my < y + 79 + historyRows() * 22) {
            int index = historyScroll + (int)((my - y - 79) / 22.0);
            var entries = historyEntries();
            if (index < entries.size()) {
                int number = entries.m_128728_(index).m_128451_("Number");
                // Numbers with no slot in the set (slot < 0) are skipped, so no item is built for
                // an unknown card. A valid number closes history and opens the card preview in its
                // place.
                if (CardSets.slot(SET_IDS[historySet], number) >= 0) {
                    preview = new ItemStack(ModItems.card(SET_IDS[historySet], number));
                    showingHistory = false;
                }
            }
        }
        return true;
    }

    /**
     * Draws at depth 500 over the binder: a dimmed full-screen backdrop, a highlight border and a
     * themed panel, the same frame the other modals use. The body is loading text until data
     * arrives, then either the statistics summary or the scrolled list of pulls.
     */
    private void renderHistory(GuiGraphics g) {
        int x = modalX(), y = modalY(), w = modalWidth(), h = modalHeight();
        g.m_280262_();
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(0, 0, 500);
        g.m_280509_(0, 0, f_96543_, f_96544_, 0xD9000000);
        g.m_280509_(x, y, x + w, y + h, highlight());
        g.m_280509_(x + 2, y + 2, x + w - 2, y + h - 2, theme(0.18f));
        fitCentered(g, "Your pack history", x + w / 2, y + 11, w - 20, -1, 1f);
        // Tab labels in historyMode order; historyClick maps clicks onto the same three equal
        // widths.
        String[] tabs = {"Recent pulls", "Statistics", "Best pulls"};
        for (int i = 0; i < 3; i++) {
            int tx = x + 10 + i * (w - 20) / 3, tw = (w - 20) / 3;
            g.m_280509_(tx, y + 29, tx + tw - 2, y + 49, theme(historyMode == i ? 0.65f : 0.28f));
            fitCentered(g, tabs[i], tx + tw / 2, y + 35, tw - 8, -1, 0.8f);
        }
        g.m_280509_(x + 10, y + 53, x + w - 10, y + 73, theme(0.35f));
        g.m_280056_(f_96547_, "<", x + 18, y + 59, -1, false);
        g.m_280056_(f_96547_, ">", x + w - 24, y + 59, -1, false);
        fitCentered(g, SET_NAMES[historySet], x + w / 2, y + 59, w - 80, -1, 0.85f);
        if (historyData == null) fitCentered(g, "Loading history...", x + w / 2, y + 95, w - 20, 0xFFDDDDDD, 0.85f);
        else if (historyMode == 1) {
            fitCentered(g, "Packs opened: " + historyData.m_128454_("Packs"), x + w / 2, y + 83, w - 24, 0xFFFFE0A0, 0.9f);
            // Reads the totals with a length check, so a shorter array shows 0 for the missing
            // rarities. Index i is shown as RARITIES[i + 1], which skips the "All rarities" entry.
            long[] totals = historyData.m_128467_("Rarities");
            for (int i = 0; i < 6; i++) {
                int ry = y + 103 + i * 18;
                fitCentered(g, RARITIES[i + 1] + ": "
                        + (i < totals.length ? totals[i] : 0) + " pulls", x + w / 2, ry, w - 24, -1, 0.8f);
            }
        } else {
            var entries = historyEntries();
            if (entries.isEmpty()) fitCentered(g, "No packs recorded for this set yet", x + w / 2, y + 95, w - 20, 0xFFDDDDDD, 0.85f);
            // Rows start at historyScroll and stop at the visible row count or at the end of the
            // list, whichever comes first.
            for (int row = 0; row < historyRows() && row + historyScroll < entries.size(); row++) {
                var entry = entries.m_128728_(row + historyScroll);
                int number = entry.m_128451_("Number"), ry = y + 79 + row * 22;
                // A row with an unknown number is left blank but keeps its position, so the
                // row-to-entry mapping in historyClick stays aligned.
                if (CardSets.slot(SET_IDS[historySet], number) < 0) continue;
                ItemStack card = new ItemStack(ModItems.card(SET_IDS[historySet], number));
                g.m_280509_(x + 10, ry, x + w - 10, ry + 21, theme(0.28f));
                g.m_280480_(card, x + 13, ry + 2);
                // Zero-pads the number to three digits, so 25 becomes "#025 ", and removes the "
                // Trading Card" part of the item name.
                String name = String.format("#%03d ", number)
                        + card.m_41786_().getString().replace(" Trading Card", "");
                g.m_280056_(f_96547_, f_96547_.m_92834_(name, w - 80), x + 35, ry + 2, -1, false);
                String detail = ((BaseCardItem) card.m_41720_()).getRarityName()
                        + " | Pack " + entry.m_128454_("Pack");
                // The detail line gets its own pushed transform scaled to 0.65, so only that text
                // shrinks and later rows are unaffected.
                g.m_280168_().m_85836_();
                g.m_280168_().m_252880_(x + 35, ry + 12, 0);
                g.m_280168_().m_85841_(0.65f, 0.65f, 1);
                g.m_280056_(f_96547_, detail, 0, 0, 0xFFDDDDDD, false);
                g.m_280168_().m_85849_();
                // The NEW tag depends only on the entry's "New" flag, not on whether the card is
                // owned now.
                if (entry.m_128471_("New")) fitCentered(g, "NEW", x + w - 28, ry + 6, 30, 0xFF7CFFB2, 0.65f);
            }
        }
        fitCentered(g, historyMode == 0 ? "Latest 60 cards | Scroll; click a card to preview"
                : historyMode == 2 ? "Top 9 unique cards by rarity | Scroll; click to preview"
                : "Counts include every pack opened since V2.5.2", x + w / 2, y + h - 24, w - 16, 0xFFDDDDDD, 0.65f);
        fitCentered(g, "NEW = first tracked pull | Outside / Esc closes", x + w / 2, y + h - 12, w - 16, 0xFFDDDDDD, 0.65f);
        g.m_280262_();
        g.m_280168_().m_85849_();
    }
    /**
     * ownershipFilter indexes VIEWS and rarityFilter indexes RARITIES. Both are saved with the
     * query when the screen closes.
     */
    private String searchQuery = "";
    private int ownershipFilter, rarityFilter;
    /**
     * Starts empty and is replaced as a whole by each goal reply. goalsReady stays false until the
     * first reply, and goalsPending is true while a change is waiting for its answer.
     */
    private CollectionGoals goals = new CollectionGoals();
    private boolean goalsReady, goalsPending;
    /**
     * Increased on every goal reply. It is part of FilterKey, so the Favorites and Wishlist views
     * are filtered again once new goals arrive.
     */
    private long goalRevision;

    /**
     * Replaces all goals from a reply for this container. It then clears the pending flag so
     * another mark can be sent, and bumps goalRevision so rebuildFilter sees a new key and
     * reapplies the goal views.
     */
    public void receiveGoals(GoalNetwork.Reply reply) {
        if (reply.container() != f_97732_.f_38840_ || reply.data() == null) return;
        goals = CollectionGoals.load(reply.data());
        goalsReady = true;
        goalsPending = false;
        goalRevision++;
        rebuildFilter();
    }

    // kind: 1 = favorite, 2 = wishlist
    private void markGoal(int slot, int kind) {
        // Sends a toggle, where the new value is the opposite of the local state. Only one change
        // can be in flight at a time: clicks are ignored until receiveGoals clears goalsPending.
        // Nothing is sent before the first goal load or for a card without a slot. The local goals
        // are not edited here; the next reply replaces them.
        if (!goalsReady || goalsPending || slot < 0) return;
        goalsPending = true;
        GoalNetwork.set(f_97732_.f_38840_, slot, kind,
                kind == 1 ? !goals.favorite(slot) : !goals.wanted(slot));
    }

    /**
     * Maps a left click on the preview's button strip to a goal. The strip runs from 46 to 26
     * pixels above the modal bottom in the text column: the left half is favorite (1) and the
     * right half is wishlist (2). This geometry must match the buttons drawn in renderPreview.
     */
    private void previewGoalClick(double mouseX, double mouseY, int button) {
        if (button != 0 || !(preview.m_41720_() instanceof BaseCardItem card)) return;
        int x = modalX(), y = modalY(), w = modalWidth(), h = modalHeight();
        int artW = (int) (w * 0.43), tx = x + artW + 12, tw = w - artW - 24;
        if (mouseY < y + h - 46 || mouseY >= y + h - 26 || mouseX < tx || mouseX >= tx + tw) return;
        markGoal(CardSets.slot(card.getSetId(), card.getCardNumber()),
                mouseX < tx + tw / 2 ? 1 : 2);
    }
    /**
     * A page restored from saved preferences, held until the filter first produces results; -1
     * means none. It waits because clamping against an empty list would otherwise turn the page
     * into 0.
     */
    private int pendingPage = -1;
    private EditBox searchBox;
    /**
     * Card numbers, starting at 1, that pass every filter, in set order. Page p shows entries p *
     * 9 through p * 9 + 8.
     */
    private final List<Integer> filteredNumbers = new ArrayList<>();
    /**
     * Per-set cache of expected card stacks, built on a set's first use and not rebuilt by this
     * screen; index i holds card number i + 1.
     */
    private final Map<String, ItemStack[]> searchCards = new HashMap<>();

    /**
     * Ownership views by index. Indexes 3 and 4 are goal views tested only through
     * CollectionGoals.matches; indexes 0 to 2 are also passed to BinderFilter.
     */
    private static final String[] VIEWS = {"All cards", "Missing only", "Duplicates only",
            "Favorites", "Wishlist - missing"};
    private static final String[] RARITIES = {"All rarities", "Common", "Uncommon", "Rare", "Holo Rare", "Ultra Rare", "Secret Rare"};
    /**
     * Every input that changes the filter result. An equal key means filteredNumbers is still
     * valid. The art cache generation and goal revision are included so new art or goals force a
     * rebuild.
     */
    private record FilterKey(int set, String query, int view, int rarity, boolean foil,
                             long revision, long generation, long goals) {}
    private FilterKey lastFilter;

    /**
     * Cheap to call often, because it returns at once when the key equals the last one. That is
     * why drawing, clicks and the search responder all call it. Otherwise it walks every expected
     * card of the selected set and, in foil mode, skips those that fail m_41790_(). It keeps the
     * numbers that pass both the goal view test and the text, ownership and rarity test.
     */
    private void rebuildFilter() {
        FilterKey filterKey = new FilterKey(selectedSet, searchQuery, ownershipFilter, rarityFilter, foil,
                f_97732_.collectionRevision(), CardArtCache.generation(), goalRevision);
        if (filterKey.equals(lastFilter)) return;
        lastFilter = filterKey;
        String set = SET_IDS[selectedSet];
        ItemStack[] expected = searchCards.computeIfAbsent(set, key -> {
            ItemStack[] cards = new ItemStack[CardSets.size(key)];
            for (int i = 0; i < cards.length; i++) cards[i] = f_97732_.expectedCard(key, i + 1);
            return cards;
        });
        filteredNumbers.clear();
        for (int i = 0; i < expected.length; i++) {
            ItemStack item = expected[i];
            BaseCardItem card = (BaseCardItem) item.m_41720_();
            if (foil && !item.m_41790_()) continue;
            // The owned count is read from the non-foil lookup whatever the holo toggle, so foil
            // mode changes which cards are listed, not how ownership is counted.
            int count = f_97732_.getCard(set, i + 1, false).m_41613_();
            int slot = CardSets.slot(set, i + 1);
            // Goal views 3 and 4 are passed to BinderFilter as 0, the "All cards" index, so
            // ownership there is judged only by CollectionGoals.matches.
            if (CollectionGoals.matches(ownershipFilter, count, goals.favorite(slot), goals.wanted(slot))
                    && BinderFilter.matches(searchQuery, item.m_41786_().getString(),
                    i + 1, count, card.getRarity().tier(), ownershipFilter < 3 ? ownershipFilter : 0,
                    rarityFilter))
                filteredNumbers.add(i + 1);
        }
        // A restored page is applied once results exist, then cleared. The clamp keeps page in
        // range: 20 matches give 3 pages, so a page of 5 becomes 2, and an empty list gives page
        // 0.
        if (pendingPage >= 0 && !filteredNumbers.isEmpty()) { page = pendingPage; pendingPage = -1; }
        page = Math.min(page, pagesForSet() - 1);
    }

    /**
     * Returns -1 for any index past the list, which is how grid cells after the last match stay
     * empty.
     */
    private int filteredNumber(int index) {
        return index < 0 || index >= filteredNumbers.size() ? -1 : filteredNumbers.get(index);
    }

    /**
     * Sets uiScale so the 354-wide binder plus 12 pixels fits the window. f_96543_ and f_96544_
     * are divided by it, rounded up, before super runs, so all later layout happens in the scaled
     * space. If the scale were 0.5, a 640 by 360 window would become 1280 by 720. Goals are
     * requested again on each call. The search box is rebuilt with the current query, and its
     * responder resets to page 0 and refilters on every edit.
     */
    @Override
    protected void m_7856_() {
        uiScale = UiLayout.fitScale(f_96543_, f_96544_, f_97726_ + 12, f_97727_ + 12);
        f_96543_ = (int) Math.ceil(f_96543_ / uiScale);
        f_96544_ = (int) Math.ceil(f_96544_ / uiScale);
        super.m_7856_();
        goalsReady = false;
        GoalNetwork.request(f_97732_.f_38840_);
        searchBox = new EditBox(f_96547_, modalX() + 12, modalY() + 33, modalWidth() - 24, 18,
                Component.m_237113_("Search card name or number"));
        // An 80-character limit, matching the cut applied to the saved query in the constructor.
        searchBox.m_94199_(80);
        searchBox.m_94144_(searchQuery);
        searchBox.m_94151_(value -> { searchQuery = value; page = 0; rebuildFilter(); });
        rebuildFilter();
    }

    /**
     * Saves the current view before super runs. If the restored page was never applied, that page
     * is saved instead of the clamped one, so a moment with no results doesn't lose it.
     */
    @Override
    public void m_7861_() {
        Properties p = new Properties();
        p.setProperty("set", SET_IDS[selectedSet]);
        p.setProperty("page", Integer.toString(pendingPage >= 0 ? pendingPage : page));
        p.setProperty("query", searchQuery);
        p.setProperty("view", Integer.toString(ownershipFilter));
        p.setProperty("rarity", Integer.toString(rarityFilter));
        p.setProperty("holo", Boolean.toString(foil));
        BinderPreferences.save(p);
        super.m_7861_();
    }

    /**
     * A click inside the modal goes to the search box first; otherwise the box loses focus. Only
     * left clicks within the 12-pixel inset change anything: the view row cycles through 0 to 4,
     * the rarity row through 0 to 6, reset clears the filters and the bottom button closes. Every
     * path inside ends with rebuildFilter, so the match count shown stays current.
     */
    private boolean filterClick(double mx, double my, int button) {
        int x = modalX(), y = modalY(), w = modalWidth(), h = modalHeight();
        if (mx < x || mx >= x + w || my < y || my >= y + h) {
            showingFilters = false;
            return true;
        }
        if (searchBox.m_6375_(mx, my, button)) return true;
        searchBox.m_93692_(false);
        if (button != 0) return true;
        if (mx < x + 12 || mx >= x + w - 12) {
            rebuildFilter();
            return true;
        }
        // The modulo wraps the last view back to "All cards". The page goes to 0 because the
        // result count changes.
        if (my >= y + 71 && my < y + 93) { ownershipFilter = (ownershipFilter + 1) % VIEWS.length; page = 0; }
        if (my >= y + 111 && my < y + 133) { rarityFilter = (rarityFilter + 1) % RARITIES.length; page = 0; }
        // Reset clears view, rarity and holo together with the search box text, and returns to the
        // first page.
        if (my >= y + h - 54 && my < y + h - 34) {
            ownershipFilter = 0; rarityFilter = 0; foil = false;
            searchBox.m_94144_(""); page = 0;
        }
        if (my >= y + h - 29 && my < y + h - 9) showingFilters = false;
        rebuildFilter();
        return true;
    }

    /**
     * Same modal frame at depth 500, with the search box drawn inside it. The match count reads
     * filteredNumbers directly. Goal views show a loading message until goalsReady is set.
     */
    private void renderFilters(GuiGraphics g, int mx, int my, float partial) {
        int x = modalX(), y = modalY(), w = modalWidth(), h = modalHeight();
        g.m_280262_();
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(0, 0, 500);
        g.m_280509_(0, 0, f_96543_, f_96544_, 0xD9000000);
        g.m_280509_(x, y, x + w, y + h, highlight());
        g.m_280509_(x + 2, y + 2, x + w - 2, y + h - 2, theme(0.18f));
        fitCentered(g, "Search & filters - " + SET_NAMES[selectedSet], x + w / 2, y + 10, w - 24, -1, 0.9f);
        searchBox.m_88315_(g, mx, my, partial);
        fitCentered(g, "Name or number, e.g. Pikachu or #025", x + w / 2, y + 55, w - 24, 0xFFDDDDDD, 0.7f);
        g.m_280509_(x + 12, y + 71, x + w - 12, y + 93, theme(0.45f));
        fitCentered(g, VIEWS[ownershipFilter] + "  >", x + w / 2, y + 78, w - 30, -1, 0.85f);
        fitCentered(g, ownershipFilter == 4 ? "Owned cards stay marked but are hidden here"
                : "Click to change collection view", x + w / 2, y + 97, w - 24, 0xFFDDDDDD, 0.65f);
        g.m_280509_(x + 12, y + 111, x + w - 12, y + 133, theme(0.45f));
        fitCentered(g, RARITIES[rarityFilter] + "  >", x + w / 2, y + 118, w - 30, -1, 0.85f);
        fitCentered(g, "Uses each card's rarity tier", x + w / 2, y + 137, w - 24, 0xFFDDDDDD, 0.65f);
        fitCentered(g, !goalsReady && ownershipFilter >= 3 ? "Loading goals..."
                : filteredNumbers.size() + " matching cards" + (foil ? " (HOLO enabled)" : ""),
                x + w / 2, y + 158, w - 24, 0xFFFFE0A0, 0.85f);
        g.m_280509_(x + 12, y + h - 54, x + w - 12, y + h - 34, theme(0.35f));
        fitCentered(g, "Reset all filters", x + w / 2, y + h - 48, w - 30, -1, 0.8f);
        g.m_280509_(x + 12, y + h - 29, x + w - 12, y + h - 9, theme(0.55f));
        fitCentered(g, "Show results", x + w / 2, y + h - 23, w - 30, -1, 0.85f);
        g.m_280262_();
        g.m_280168_().m_85849_();
    }
    private boolean showingRewards;
    /**
     * tradeSet indexes SET_IDS, tradeMode is the current tab, and tradeScroll is the first visible
     * duplicate row. tradeRequest grows by one for every request sent, and only the matching reply
     * is kept.
     */
    private boolean showingTrade;
    /**
     * True from sending a request until its reply is accepted. While it is set, clicks inside the
     * trade modal do nothing and confirming is refused.
     */
    private boolean tradePending;
    private int tradeSet, tradeMode, tradeScroll, tradeRequest;
    private TradeNetwork.Reply tradeReply;

    /**
     * Keeps only the reply to the latest request, for this container, while the trade modal is
     * open. Any reply to an earlier request carries a different number and is dropped, so quick
     * mode or set changes can't show an old price.
     */
    public void receiveTrade(TradeNetwork.Reply reply) {
        if (!showingTrade || reply.container() != f_97732_.f_38840_ || reply.request() != tradeRequest) return;
        tradeReply = reply;
        tradePending = false;
    }

    /**
     * A preview sends token 0 in the current mode (SELL or BUY). A confirmation is sent later as
     * CONFIRM carrying the token from the last reply.
     */
    private void requestTrade() {
        // Clearing the old reply removes its token, so the button falls back to review until a new
        // priced reply arrives.
        tradeReply = null;
        tradeScroll = 0;
        tradePending = true;
        TradeNetwork.CHANNEL.sendToServer(new TradeNetwork.Request(
                f_97732_.f_38840_, ++tradeRequest, tradeMode, tradeSet, 0L));
    }

    /**
     * Rows of 20 pixels between the list top and the footer. A modal height of 276 gives (276 -
     * 154) / 20 = 6 rows, and at least one.
     */
    private int tradeRows() { return Math.max(1, (modalHeight() - 154) / 20); }

    /**
     * Converts the reply's quantity array into card numbers starting at 1, keeping those with a
     * positive count. For example, quantities [0, 2, 0, 1] give [2, 4]. With no reply it returns
     * an empty list.
     */
    private List<Integer> duplicateNumbers() {
        List<Integer> result = new ArrayList<>();
        if (tradeReply == null) return result;
        for (int i = 0; i < tradeReply.quantities().length; i++)
            if (tradeReply.quantities()[i] > 0) result.add(i + 1);
        return result;
    }

    // Trade modes: 0 = exchange duplicates, 1 = booster shop, 2 = confirm
    private boolean canConfirmTrade() {
        // Confirming needs a settled reply with a non-zero token and positive points. Buying also
        // needs a balance of at least the price. Selling needs the gained points to fit under
        // TradeWallet.MAX_BALANCE, written as points <= MAX - balance. For example, with a maximum
        // of 1000 and a balance of 950, selling 60 is refused and selling 50 is allowed.
        return !tradePending && tradeReply != null && tradeReply.token() != 0
                && tradeReply.points() > 0
                && (tradeMode == TradeNetwork.BUY
                ? tradeReply.balance() >= tradeReply.points()
                : tradeReply.points() <= TradeWallet.MAX_BALANCE - tradeReply.balance());
    }

    /**
     * Every click is consumed, and a click outside closes the modal. While a request is pending,
     * clicks inside do nothing. The mode tabs and set arrows each start a fresh preview. The
     * bottom button reviews again when no token is held. Otherwise, if canConfirmTrade allows, it
     * sends CONFIRM with the held token under a new request number.
     */
    private boolean clickTrade(double mx, double my, int button) {
        int x = modalX(), y = modalY(), w = modalWidth(), h = modalHeight();
        if (mx < x || mx >= x + w || my < y || my >= y + h) { showingTrade = false; return true; }
        if (button != 0 || tradePending) return true;
        if (my >= y + 29 && my < y + 49 && mx >= x + 10 && mx < x + w - 10) {
            // The left half of the tab row picks SELL and the right half BUY, and the new mode is
            // priced at once.
            tradeMode = mx < x + w / 2 ? TradeNetwork.SELL : TradeNetwork.BUY;
            requestTrade();
            return true;
        }
        if (my >= y + 53 && my < y + 73) {
            // Same wrap-around stepping as the history arrows; each step asks the server for a
            // fresh preview of the new set.
            if (mx >= x + 10 && mx < x + 35) { tradeSet = (tradeSet + SET_IDS.length - 1) % SET_IDS.length; requestTrade(); }
            if (mx >= x + w - 35 && mx < x + w - 10) { tradeSet = (tradeSet + 1) % SET_IDS.length; requestTrade(); }
            return true;
        }
        if (my >= y + h - 35 && my < y + h - 15 && mx >= x + 10 && mx < x + w - 10) {
            if (tradeReply == null || tradeReply.token() == 0) requestTrade();
            else if (canConfirmTrade()) {
                tradePending = true;
                TradeNetwork.CHANNEL.sendToServer(new TradeNetwork.Request(
                        f_97732_.f_38840_, ++tradeRequest, TradeNetwork.CONFIRM, tradeSet, tradeReply.token()));
            }
        }
        return true;
    }

    /**
     * The balance comes from the latest reply, or from f_97732_.tradePoints() before any reply.
     * SELL lists each duplicate with count times unit value, so x3 at 4 points shows "x3 = 12
     * pts". BUY shows the pack art and its price once reviewed. The bottom button is bright when
     * it can confirm or needs a review, and its label follows the same state.
     */
    private void renderTrade(GuiGraphics g) {
        int x = modalX(), y = modalY(), w = modalWidth(), h = modalHeight();
        int balance = tradeReply == null ? f_97732_.tradePoints() : tradeReply.balance();
        g.m_280262_();
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(0, 0, 500);
        g.m_280509_(0, 0, f_96543_, f_96544_, 0xD9000000);
        g.m_280509_(x, y, x + w, y + h, highlight());
        g.m_280509_(x + 2, y + 2, x + w - 2, y + h - 2, theme(0.18f));
        fitCentered(g, "Trading - " + balance + " points", x + w / 2, y + 11, w - 20, -1, 1f);
        for (int i = 0; i < 2; i++) {
            int tx = x + 10 + i * (w - 20) / 2, tw = (w - 20) / 2;
            g.m_280509_(tx, y + 29, tx + tw - 2, y + 49, theme(tradeMode == i ? 0.65f : 0.28f));
            fitCentered(g, i == 0 ? "Exchange duplicates" : "Booster shop", tx + tw / 2, y + 35, tw - 8, -1, 0.85f);
        }
        g.m_280509_(x + 10, y + 53, x + w - 10, y + 73, theme(0.35f));
        g.m_280056_(f_96547_, "<", x + 18, y + 59, -1, false);
        g.m_280056_(f_96547_, ">", x + w - 24, y + 59, -1, false);
        fitCentered(g, SET_NAMES[tradeSet], x + w / 2, y + 59, w - 80, -1, 0.85f);
        if (tradeMode == TradeNetwork.SELL) {
            var numbers = duplicateNumbers();
            int total = 0;
            // The total adds every quantity, so it counts duplicate copies rather than distinct
            // cards.
            if (tradeReply != null) for (int q : tradeReply.quantities()) total += q;
            for (int row = 0; row < tradeRows() && row + tradeScroll < numbers.size(); row++) {
                int number = numbers.get(row + tradeScroll), ry = y + 78 + row * 20;
                ItemStack card = new ItemStack(ModItems.card(SET_IDS[tradeSet], number));
                // number - 1 turns the card number back into the reply's array index.
                // duplicateNumbers builds its numbers from this same array, so the index is in
                // range.
                int count = tradeReply.quantities()[number - 1], value = tradeReply.unitValues()[number - 1];
                g.m_280509_(x + 10, ry, x + w - 10, ry + 19, theme(0.28f));
                String name = String.format("#%03d ", number) + card.m_41786_().getString()
                        .replace(" Trading Card", "");
                // The name is cut to leave room for the price column centred at x + w - 64.
                // Math.max keeps at least 20 pixels on narrow modals.
                g.m_280056_(f_96547_, f_96547_.m_92834_(name, Math.max(20, w - 131)),
                        x + 14, ry + 5, -1, false);
                fitCentered(g, "x" + count + " = " + count * value + " pts", x + w - 64, ry + 5, 98, 0xFFFFE0A0, 0.8f);
            }
            if (numbers.isEmpty()) fitCentered(g, tradePending ? "Loading preview..." : "No duplicates listed",
                    x + w / 2, y + 94, w - 20, 0xFFDDDDDD, 0.85f);
            int points = tradeReply == null ? 0 : tradeReply.points();
            fitCentered(g, total + " duplicates = " + points + " points | Keep one of each",
                    x + w / 2, y + h - 70, w - 20, 0xFFFFE0A0, 0.75f);
            if (numbers.size() > tradeRows()) fitCentered(g, "Scroll: " + (tradeScroll + 1) + "-"
                            + Math.min(numbers.size(), tradeScroll + tradeRows()) + " of " + numbers.size() + " cards",
                    x + w / 2, y + h - 59, w - 20, 0xFFCCCCCC, 0.65f);
        } else {
            // Pack art size is held between 16 and 64: a height of 276 gives min(64, 122) = 64,
            // and a height of 180 gives 26.
            int artSize = Math.min(64, Math.max(16, h - 154));
            // A scale of artSize / 16 turns the 16-unit item drawing into artSize pixels.
            renderLargeItem(g, new ItemStack(ModItems.PACKS.get(SET_IDS[tradeSet]).get()),
                    x + (w - artSize) / 2, y + 81, artSize / 16f);
            fitCentered(g, tradeReply == null || tradeReply.token() == 0
                            ? "Review to see the current price" : "1 sealed booster - " + tradeReply.points() + " points",
                    x + w / 2, y + h - 70, w - 20, 0xFFFFE0A0, 0.85f);
            fitCentered(g, "Original pack odds and contents", x + w / 2, y + h - 59, w - 20, 0xFFDDDDDD, 0.7f);
        }
        String status = tradePending ? "Waiting for server..."
                : tradeReply == null ? "Review a trade to begin." : tradeReply.status();
        fitCentered(g, status, x + w / 2, y + h - 47, w - 20, 0xFFDDDDDD, 0.65f);
        // True when no reply or no token is held and nothing is pending, which makes the button a
        // review request instead of a confirmation.
        boolean review = !tradePending && (tradeReply == null || tradeReply.token() == 0);
        g.m_280509_(x + 10, y + h - 35, x + w - 10, y + h - 15, theme(canConfirmTrade() || review ? 0.6f : 0.25f));
        fitCentered(g, tradePending ? "Please wait" : review ? "Review again"
                : tradeMode == TradeNetwork.SELL ? "Confirm exchange" : "Confirm purchase",
                x + w / 2, y + h - 29, w - 24, -1, 0.85f);
        fitCentered(g, "Click outside or Esc to close", x + w / 2, y + h - 10, w - 20, 0xFFCCCCCC, 0.65f);
        g.m_280262_();
        g.m_280168_().m_85849_();
    }
    /**
     * Ceiling division with at least one page. For example, 10 matches give (10 + 8) / 9 = 2
     * pages, and 0 matches still give 1 page.
     */
    private int pagesForSet() {
        return Math.max(1, (cardsForSet() + CARDS_PER_PAGE - 1) / CARDS_PER_PAGE);
    }

    private int cardsForSet() {
        return filteredNumbers.size();
    }
    /**
     * page starts at 0 and is clamped by rebuildFilter to the filtered page count.
     */
    private int selectedSet = 0, page = 0;
    private boolean foil = false;
    /**
     * The card shown in the preview modal; the preview is closed while this passes m_41619_().
     */
    private ItemStack preview = ItemStack.f_41583_;
    private int previewScroll;
    /**
     * Set by renderPreview from the text height, and used to clamp previewScroll when scrolling.
     */
    private int previewMaxScroll;
    private static final int CARDS_PER_PAGE = 9;
    /**
     * Cell origins are GRID_X + col * 90 and GRID_Y + row * 58. Each cell is drawn 86 by 57
     * including its border, so neighbouring cells leave a gap.
     */
    private static final int GRID_X = 42, GRID_Y = 64, CELL_W = 90, CELL_H = 58;

    /**
     * Fixes the 354 by 354 size, then restores the last session. An unknown set id leaves set 0,
     * and the page waits in pendingPage until results exist. The query is cut to 80 characters,
     * and view and rarity are read with the last valid index of VIEWS and RARITIES.
     */
    public CardBinderScreen(CardBinderMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        f_97726_ = 354; f_97727_ = 354;
        f_97730_ = 91; f_97731_ = 258;
        f_97728_ = -1000; f_97729_ = -1000;
        Properties saved = BinderPreferences.load();
        for (int i = 0; i < SET_IDS.length; i++) if (SET_IDS[i].equals(saved.getProperty("set"))) selectedSet = i;
        page = BinderPreferences.number(saved, "page", 1000);
        pendingPage = page;
        searchQuery = saved.getProperty("query", "");
        if (searchQuery.length() > 80) searchQuery = searchQuery.substring(0, 80);
        ownershipFilter = BinderPreferences.number(saved, "view", VIEWS.length - 1);
        rarityFilter = BinderPreferences.number(saved, "rarity", RARITIES.length - 1);
        foil = Boolean.parseBoolean(saved.getProperty("holo", "false"));
    }

    /**
     * Draws the binder shell in theme shades. The header buttons sit at x 10-51, 55-94, 99-153 and
     * 158-258 along y 10-30. The set bar is at y 35-50, the holo toggle at x 266-338, and the page
     * arrows at y 222-239, each brighter when active. These are the rectangles mouseClickedScaled
     * tests, so moving one means moving both.
     */
    protected void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        int x = f_97735_, y = f_97736_;
        int shellLight = theme(0.12f), shell = theme(0.16f), shellDark = theme(0.22f), leather = theme(0.26f);
        g.m_280509_(x, y, x + f_97726_, y + f_97727_, shell);
        g.m_280509_(x + 5, y + 5, x + f_97726_ - 5, y + 253, shellDark);
        g.m_280509_(x + 5, y + 257, x + f_97726_ - 5, y + f_97727_ - 5, leather);
        g.m_280509_(x + 9, y + 9, x + f_97726_ - 9, y + 32, shellLight);
        g.m_280509_(x + 13, y + 52, x + f_97726_ - 13, y + 244, theme(0.46f));
        g.m_280509_(x + 17, y + 56, x + f_97726_ - 17, y + 240, theme(0.18f));
        g.m_280509_(x + 10, y + 10, x + 51, y + 30, setAccent(selectedSet)); g.m_280509_(x + 55, y + 10, x + 94, y + 30, setAccent(selectedSet));
        g.m_280509_(x + 99, y + 10, x + 153, y + 30, theme(0.42f)); g.m_280509_(x + 158, y + 10, x + 258, y + 30, theme(0.42f));
        g.m_280509_(x + 15, y + 35, x + 338, y + 50, setAccent(selectedSet));
        g.m_280509_(x + 266, y + 12, x + 338, y + 28, foil ? theme(0.6f) : theme(0.42f));
        // The page arrows dim at the first and last page, using the same bounds the click handler
        // checks before changing page.
        g.m_280509_(x + 15, y + 222, x + 36, y + 239, page > 0 ? theme(0.5f) : theme(0.2f));
        g.m_280509_(x + 318, y + 222, x + 339, y + 239, page < pagesForSet() - 1 ? theme(0.5f) : theme(0.2f));

        // Player inventory
        drawPlayerInventory(g, x, y);
        drawAlbumCells(g, x, y, mouseX, mouseY);
    }

    /**
     * A three-row grid plus a separate row 58 pixels down, each of nine slots at an 18-pixel
     * pitch, on a two-part frame around them.
     */
    private void drawPlayerInventory(GuiGraphics g, int x, int y) {
        int ix = x + CardBinderMenu.PLAYER_X, iy = y + CardBinderMenu.PLAYER_Y;
        g.m_280509_(ix - 4, iy - 3, ix + 164, iy + 54, 0xFF59442F);
        g.m_280509_(ix - 3, iy - 2, ix + 163, iy + 53, 0xFFC7AC86);
        g.m_280509_(ix - 4, iy + 55, ix + 164, iy + 77, 0xFF59442F);
        g.m_280509_(ix - 3, iy + 56, ix + 163, iy + 76, 0xFFC7AC86);
        for (int row = 0; row < 3; row++) for (int col = 0; col < 9; col++) drawInventorySlot(g, ix + col * 18, iy + row * 18);
        for (int col = 0; col < 9; col++) drawInventorySlot(g, ix + col * 18, iy + 58);
    }

    private void drawInventorySlot(GuiGraphics g, int x, int y) { g.m_280509_(x - 1, y - 1, x + 17, y + 17, 0xFF665039); g.m_280509_(x, y, x + 17, y + 17, 0xFFE2C9A4); g.m_280509_(x, y, x + 16, y + 16, 0xFFA88C68); }

    /**
     * Returns the same shade for every set index.
     */
    private int setAccent(int index) {
        return theme(0.48f);
    }

    /**
     * Scales each colour channel of the binder dye by strength and adds 12. For a channel of 200
     * at strength 0.5 that gives 12 + 100 = 112. Black binders use a grey ramp instead: 24 +
     * round(180 * 0.5) = 114 on every channel.
     */
    private int theme(float strength) {
        if (f_97732_.getBinderColor() == DyeColor.BLACK) {
            int shade = 24 + Math.round(180 * strength);
            return 0xFF000000 | shade << 16 | shade << 8 | shade;
        }
        int rgb = f_97732_.getBinderColor().m_41071_();
        int r = 12 + (int)(((rgb >> 16) & 0xFF) * strength);
        int gr = 12 + (int)(((rgb >> 8) & 0xFF) * strength);
        int b = 12 + (int)((rgb & 0xFF) * strength);
        return 0xFF000000 | r << 16 | gr << 8 | b;
    }

    /**
     * Moves each dye channel halfway toward white: 128 + channel / 2. So 0 becomes 128 and 255
     * becomes 255. Black binders get a fixed light grey.
     */
    private int highlight() {
        if (f_97732_.getBinderColor() == DyeColor.BLACK) return 0xFFC6C6C6;
        int rgb = f_97732_.getBinderColor().m_41071_();
        return 0xFF000000 | (128 + ((rgb >> 16) & 0xFF) / 2) << 16
                | (128 + ((rgb >> 8) & 0xFF) / 2) << 8
                | (128 + (rgb & 0xFF) / 2);
    }

    /**
     * Draws the nine cells of the current page from filteredNumbers and leaves cells past the list
     * empty. Owned cards show their art at 3x, a rarity caption and colour, a count when above
     * one, and a holo mark in foil mode. Missing cards show a dark placeholder with "?". F and W
     * mark favorites and wishlist entries. A hover highlight appears only when no modal or preview
     * is open.
     */
    private void drawAlbumCells(GuiGraphics g, int x, int y, int mouseX, int mouseY) {
        for (int i = 0; i < CARDS_PER_PAGE; i++) {
            // Cell index to position: i = 5 is column 2, row 1, so it sits at x + 42 + 180 and y +
            // 64 + 58.
            int cx = x + GRID_X + (i % 3) * CELL_W, cy = y + GRID_Y + (i / 3) * CELL_H;
            int number = filteredNumber(page * CARDS_PER_PAGE + i);
            if (number < 1) continue;
            // Looks up the stored stack for the current holo mode, so foil mode shows only the
            // foil copy in each cell.
            ItemStack stored = f_97732_.getCard(SET_IDS[selectedSet], number, foil);
            boolean hover = preview.m_41619_() && !showingHistory && !showingFilters
                    && !showingTrade && !showingRewards && !selectingSet
                    && cellAt(mouseX - x, mouseY - y) == i;
            g.m_280509_(cx - 1, cy - 1, cx + 85, cy + 56, hover ? highlight() : theme(0.55f));
            g.m_280509_(cx, cy, cx + 84, cy + 55, theme(0.10f));
            String caption = String.format("#%03d", number);
            int color = f_97732_.getBinderColor() == DyeColor.BLACK ? 0xFFCCCCCC : 0xFF8C8195;
            if (!stored.m_41619_()) {
                renderLargeItem(g, stored, cx + 18, cy, 3f);
                if (stored.m_41720_() instanceof BaseCardItem card) {
                    caption += " • " + card.getRarityName();
                    color = rarityColor(card.getRarity());
                }
                if (stored.m_41613_() > 1) g.m_280056_(f_96547_, "x" + stored.m_41613_(), cx + 65, cy + 33, -1, false);
                if (foil) g.m_280056_(f_96547_, "✦", cx + 70, cy + 4, 0xFF7FE7FF, false);
            } else {
                g.m_280509_(cx + 26, cy + 2, cx + 58, cy + 44, 0xFF08070B);
                g.m_280509_(cx + 28, cy + 4, cx + 56, cy + 42, theme(0.20f));
                g.m_280137_(f_96547_, "?", cx + 42, cy + 19,
                        f_97732_.getBinderColor() == DyeColor.BLACK ? 0xFFBDBDBD : 0xFF71627E);
            }
            int goalSlot = CardSets.slot(SET_IDS[selectedSet], number);
            if (goals.favorite(goalSlot)) g.m_280056_(f_96547_, "F", cx + 3, cy + 4, 0xFFFFDC66, false);
            if (goals.wanted(goalSlot)) g.m_280056_(f_96547_, "W", cx + 3, cy + 15, 0xFF83DCF4, false);
            fitCentered(g, caption, cx + 42, cy + 48, 80, color, 0.70f);
        }
    }

    /**
     * The inverse of the grid layout, in coordinates relative to the binder. It returns the first
     * cell whose bordered 86 by 57 rectangle holds the point, or -1. Cells are 90 by 58 apart, so
     * points in the gaps return -1.
     */
    private int cellAt(double x, double y) {
        for (int i = 0; i < CARDS_PER_PAGE; i++) {
            int cx = GRID_X + (i % 3) * CELL_W, cy = GRID_Y + (i / 3) * CELL_H;
            if (x >= cx - 1 && x < cx + 85 && y >= cy - 1 && y < cy + 56) return i;
        }
        return -1;
    }

    /**
     * Draws text centred on x, shrunk to fit maxWidth but never larger than maxScale. A 200-pixel
     * string with maxWidth 100 and maxScale 0.85 draws at 0.5. The text is offset by half its
     * unscaled width inside the scaled transform, so it stays centred at any scale. The width is
     * floored at 1 so empty text causes no division by zero.
     */
    private void fitCentered(GuiGraphics g, String text, int x, int y,
                             int maxWidth, int color, float maxScale) {
        float scale = Math.min(maxScale, (float) maxWidth / Math.max(1, f_96547_.m_92895_(text)));
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(x, y, 0);
        g.m_280168_().m_85841_(scale, scale, 1f);
        g.m_280056_(f_96547_, text, -f_96547_.m_92895_(text) / 2, 0, color, false);
        g.m_280168_().m_85849_();
    }

    /**
     * A switch expression with no default must cover every CardRarity constant, so adding a rarity
     * needs a colour here.
     */
    private int rarityColor(CardRarity rarity) {
        return switch (rarity) {
            case COMMON -> 0xFFB9B9B9;
            case UNCOMMON -> 0xFF8EC8A7;
            case RARE -> 0xFFFFE26B;
            case HOLO_RARE -> 0xFF7FE7FF;
            case ULTRA_RARE -> 0xFFFF9CEC;
            case SECRET_RARE -> 0xFFFFC857;
        };
    }

    /**
     * Scales about the point (x, y) inside its own pushed transform, leaving the caller's
     * transform unchanged.
     */
    private void renderLargeItem(GuiGraphics g, ItemStack stack, int x, int y, float scale) {
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(x, y, 0);
        g.m_280168_().m_85841_(scale, scale, 1f);
        g.m_280480_(stack, 0, 0);
        g.m_280168_().m_85849_();
    }

    /**
     * Draws the card art from CardArtCache at its own aspect ratio: height 16 * scale, width from
     * the art's ratio, centred in the square. For example, scale 8 gives a height of 128, and art
     * of 300 by 420 gives a width of about 91 and an offset of about 18. An item with no registry
     * key draws nothing.
     */
    private void renderPreviewArt(GuiGraphics g, ItemStack stack, int x, int y, float scale) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (id == null) return;
        CardArtCache.Art art = CardArtCache.get(id, true);
        float size = 16 * scale;
        float width = size * art.width() / art.height();
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(x + (size - width) / 2f, y, 0);
        g.m_280168_().m_85841_(width / art.width(), size / art.height(), 1f);
        g.m_280163_(art.texture(), 0, 0, 0.0f, 0.0f, art.width(), art.height(), art.width(), art.height());
        g.m_280168_().m_85849_();
    }

    /**
     * Labels are drawn in binder-relative coordinates matching the rectangles from m_7286_. The
     * rewards button reads "Claim" plus the percent once the milestone count reaches the next
     * unclaimed tier's requirement. Before that it reads "Next:", and when nextReward() is -1 it
     * reads "All rewards claimed".
     */
    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
        fitCentered(g, "History", 30, 16, 35, -1, 0.75f);
        fitCentered(g, "Find", 74, 16, 33, -1, 0.85f);
        fitCentered(g, "Trade", 126, 12, 48, -1, 0.8f);
        fitCentered(g, f_97732_.tradePoints() + " pts", 126, 22, 48, 0xFFE0E0E0, 0.6f);
        String setId = SET_IDS[selectedSet];
        int next = nextReward(), count = f_97732_.milestoneCount(setId);
        String rewardLabel = next < 0 ? "All rewards claimed" :
                (count >= MilestoneRules.required(setId, next) ? "Claim " : "Next: ")
                        + MilestoneRules.percent(next) + "%";
        fitCentered(g, rewardLabel, 208, 12, 94, -1, 0.75f);
        if (next >= 0) fitCentered(g, count + " / "
                + MilestoneRules.required(setId, next) + " cards", 208, 22, 94, 0xFFE0E0E0, 0.6f);
        String mode = foil ? "HOLO" : "ALL";
        g.m_280137_(f_96547_, mode, 302, 16, -1);
        fitCentered(g, SET_NAMES[selectedSet] + "  [collection overview]", 177, 39, 270, -1, 0.85f);
        g.m_280056_(f_96547_, "<", 21, 39, -1, false);
        g.m_280056_(f_96547_, ">", 326, 39, -1, false);
        // The page count reflects the filtered list, not the whole set, so "PAGE 1/1" can mean no
        // matches.
        String top = cardsForSet() + " matches  |  PAGE "
                + (page + 1) + "/" + pagesForSet();
        fitCentered(g, top, f_97726_ / 2, 53, 320, 0xFFEADFF0, 0.85f);
        if (filteredNumbers.isEmpty()) {
            fitCentered(g, "No cards match these filters", 177, 140, 260, -1, 1f);
            fitCentered(g, "Use Find to change or reset them", 177, 155, 260,
                    0xFFDDDDDD, 0.8f);
        }
        g.m_280056_(f_96547_, "‹", 21, 226, page > 0 ? -1 : 0xFF665D69, false);
        g.m_280056_(f_96547_, "›", 326, 226, page < pagesForSet() - 1 ? -1 : 0xFF665D69, false);
        // The summary counts the whole set whatever the active filters.
        String summary = "Collected " + f_97732_.uniqueCards(setId) + "/" + CardSets.size(setId)
                + "   •   Holo " + f_97732_.uniqueFoils(setId) + "/" + f_97732_.foilTotal(setId)
                + "   •   Duplicates " + f_97732_.duplicateCards(setId);
        fitCentered(g, summary, f_97726_ / 2, 245, 326, 0xFFDDD3E2, 1f);
        g.m_280614_(f_96547_, f_169604_, f_97730_, f_97731_, -1, false);
        fitCentered(g, "Shift-click to file • Left-click to preview • Right-click to remove",
                177, 346, 326, 0xFFB7AABD, 0.75f);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        return mouseClickedScaled(mouseX / uiScale, mouseY / uiScale, button);
    }

    /**
     * Checks the layers in the same order as drawing: history, filters, trade, rewards, overview,
     * preview, then the binder. Any click first drops a restored page that was never applied and
     * refreshes the filter, so the page counts below are current.
     */
    private boolean mouseClickedScaled(double mouseX, double mouseY, int button) {
        pendingPage = -1;
        rebuildFilter();
        if (showingHistory) return historyClick(mouseX, mouseY, button);
        if (showingFilters) return filterClick(mouseX, mouseY, button);
        if (showingTrade) return clickTrade(mouseX, mouseY, button);
        if (showingRewards) {
            int x = modalX(), y = modalY(), w = modalWidth(), h = modalHeight();
            if (mouseX < x || mouseX >= x + w || mouseY < y || mouseY >= y + h) {
                showingRewards = false; return true;
            }
            // Tier rows are 45 pixels apart from y + 42, and the claim button spans x + w - 87 to
            // x + w - 12. Only an eligible tier sends a claim, with id selectedSet * 4 + tier, so
            // set 2 tier 3 sends 11. The screen does not edit the claim mask itself.
            for (int tier = 0; tier < 4; tier++) {
                int ry = y + 42 + tier * 45;
                if (button == 0 && mouseX >= x + w - 87 && mouseX < x + w - 12
                        && mouseY >= ry + 7 && mouseY < ry + 32
                        && MilestoneRules.eligible(SET_IDS[selectedSet],
                        f_97732_.milestoneCount(SET_IDS[selectedSet]), f_97732_.claimMask(selectedSet), tier)) {
                    // Both f_96541_ and its f_91072_ are checked for null before the claim is
                    // sent; if either is missing, the click is still consumed.
                    if (f_96541_ != null && f_96541_.f_91072_ != null)
                        f_96541_.f_91072_.m_105208_(f_97732_.f_38840_, selectedSet * 4 + tier);
                    return true;
                }
            }
            return true;
        }
        if (selectingSet) {
            int x = modalX(), y = modalY(), w = modalWidth(), h = modalHeight();
            if (mouseX < x || mouseX >= x + w || mouseY < y || mouseY >= y + h) {
                selectingSet = false;
                return true;
            }
            if (button != 0) return true;
            // Maps x onto the three order buttons the same way the history tabs do. The scroll
            // goes back to the top and the overview is re-sorted at once.
            if (mouseY >= y + 43 && mouseY < y + 61 && mouseX >= x + 10 && mouseX < x + w - 10) {
                overviewOrder = Math.min(2, (int) ((mouseX - x - 10) * 3 / (w - 20)));
                setScroll = 0;
                refreshOverview();
                return true;
            }
            // Two sets per row; position = (setScroll + row) * 2 + col. For example, scroll 1, row
            // 0, column 1 gives position 3. Empty positions past the list are skipped.
            for (int row = 0; row < pickerRows(); row++) {
                for (int col = 0; col < 2; col++) {
                    int position = (setScroll + row) * 2 + col;
                    int rx = x + 10 + col * pickerCellWidth(), ry = y + 68 + row * 42;
                    if (position >= overviewEntries.size()
                            || mouseX < rx || mouseX >= rx + pickerCellWidth() - 4
                            || mouseY < ry || mouseY >= ry + 40) continue;
                    var entry = overviewEntries.get(position);
                    // A click on the bottom strip, from ry + 29, of a set with ready rewards opens
                    // its reward modal. Clicks elsewhere open the set in the binder.
                    openOverviewSet(entry.index(), mouseY >= ry + 29 && entry.readyRewards() > 0);
                    return true;
                }
            }
            return true;
        }
        // While previewing, the goal buttons are checked first. A click outside then closes the
        // preview, and every other click inside is consumed.
        if (!preview.m_41619_()) {
            previewGoalClick(mouseX, mouseY, button);
            if (mouseX < modalX() || mouseX >= modalX() + modalWidth()
                    || mouseY < modalY() || mouseY >= modalY() + modalHeight())
                preview = ItemStack.f_41583_;
            return true;
        }
        // Converts to coordinates relative to the binder's corner, the space that m_7286_ and
        // cellAt use.
        int lx = (int) mouseX - f_97735_, ly = (int) mouseY - f_97736_;
        // History, Find and Trade open only while f_97732_.m_142621_().m_41619_() is true; Rewards
        // has no such check.
        if (lx >= 10 && lx < 51 && ly >= 10 && ly < 30 && f_97732_.m_142621_().m_41619_()) {
            showingHistory = true;
            historySet = selectedSet;
            historyMode = 0;
            requestHistory();
            return true;
        }
        if (lx >= 55 && lx < 94 && ly >= 10 && ly < 30 && f_97732_.m_142621_().m_41619_()) {
            showingFilters = true;
            searchBox.m_93692_(true);
            return true;
        }
        if (lx >= 99 && lx < 153 && ly >= 10 && ly < 30 && f_97732_.m_142621_().m_41619_()) {
            showingTrade = true;
            tradeSet = selectedSet;
            tradeMode = TradeNetwork.SELL;
            requestTrade();
            return true;
        }
        if (lx >= 158 && lx < 258 && ly >= 10 && ly < 30) { showingRewards = true; return true; }
        // The left 18 pixels of the set bar step back and the right 18 step forward, both
        // wrapping. The middle opens the overview. The filters carry over and the page resets; the
        // next rebuildFilter sees the new set in its key.
        if (ly >= 35 && ly < 50 && lx >= 15 && lx < 338) {
            if (lx < 33) selectedSet = (selectedSet + SET_IDS.length - 1) % SET_IDS.length;
            else if (lx >= 320) selectedSet = (selectedSet + 1) % SET_IDS.length;
            else { openOverview(); return true; }
            page = 0;
            return true;
        }
        // Toggling holo resets to the first page because the foil filter changes the result list.
        if (lx >= 266 && lx < 338 && ly >= 12 && ly < 28) { foil = !foil; page = 0; return true; }
        if (lx >= 15 && lx < 36 && ly >= 222 && ly < 239 && page > 0) { page--; return true; }
        if (lx >= 318 && lx < 339 && ly >= 222 && ly < 239 && page < pagesForSet() - 1) { page++; return true; }
        // Only the cell under the point is handled. A cell past the end of the list consumes the
        // click without acting.
        for (int i = 0; i < CARDS_PER_PAGE; i++) {
            if (cellAt(lx, ly) != i) continue;
            int number = filteredNumber(page * CARDS_PER_PAGE + i);
            if (number < 1) return true;
            int goalSlot = CardSets.slot(SET_IDS[selectedSet], number);
            // With m_96637_() true, left marks favorite and right marks wishlist, matching the
            // hints in the hover tooltip.
            if (m_96637_() && (button == 0 || button == 1)) {
                markGoal(goalSlot, button == 0 ? 1 : 2);
                return true;
            }
            ItemStack stack = f_97732_.getCard(SET_IDS[selectedSet], number, foil);
            // A missing card previews its expected stack, so unowned cards can still be inspected.
            if (stack.m_41619_() && button == 0 && f_97732_.m_142621_().m_41619_()) {
                preview = f_97732_.expectedCard(SET_IDS[selectedSet], number);
                return true;
            }
            if (!stack.m_41619_()) {
                // A right click sends a QUICK_MOVE click for the card's menu slot. A slot of -1 or
                // a missing client part sends nothing.
                if (button == 1) {
                    int slot = f_97732_.menuSlotFor(SET_IDS[selectedSet], number, foil);
                    var mc = Minecraft.m_91087_();
                    if (mc.f_91072_ != null && mc.f_91074_ != null && slot >= 0)
                        mc.f_91072_.m_171799_(f_97732_.f_38840_, slot, 0,
                                ClickType.QUICK_MOVE, mc.f_91074_);
                } else if (button == 0 && f_97732_.m_142621_().m_41619_()) preview = stack.m_41777_();
                return true;
            }
        }
        // Clicks outside the handled areas go to super in scaled coordinates.
        return super.m_6375_(mouseX, mouseY, button);
    }

    /**
     * Returns the lowest unset bit among the four tier bits. Mask 0b0011 gives 2, and 15 gives -1.
     */
    private int nextReward() {
        int mask = f_97732_.claimMask(selectedSet);
        for (int i = 0; i < 4; i++) if ((mask & (1 << i)) == 0) return i;
        return -1;
    }

    /**
     * Lists the four tiers with requirement, pack reward and a progress bar filled to min(1, count
     * / required) of w - 116 pixels. A count of 30 of 60 fills half the bar. The button reads
     * Claimed when the tier's bit is set, Claim when eligible, and Locked otherwise.
     */
    private void renderRewards(GuiGraphics g) {
        int x = modalX(), y = modalY(), w = modalWidth(), h = modalHeight();
        String set = SET_IDS[selectedSet];
        int count = f_97732_.milestoneCount(set), mask = f_97732_.claimMask(selectedSet);
        g.m_280262_();
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(0, 0, 500);
        g.m_280509_(0, 0, f_96543_, f_96544_, 0xD9000000);
        g.m_280509_(x, y, x + w, y + h, highlight());
        g.m_280509_(x + 2, y + 2, x + w - 2, y + h - 2, theme(0.18f));
        fitCentered(g, CardSets.name(set) + " rewards", x + w / 2, y + 10, w - 20, -1, 1f);
        fitCentered(g, count + " / " + MilestoneRules.total(set) + " booster cards in this binder",
                x + w / 2, y + 26, w - 20, 0xFFDDDDDD, 0.75f);
        for (int tier = 0; tier < 4; tier++) {
            int ry = y + 42 + tier * 45, required = MilestoneRules.required(set, tier);
            boolean claimed = (mask & (1 << tier)) != 0,
                    ready = MilestoneRules.eligible(set, count, mask, tier);
            g.m_280509_(x + 10, ry, x + w - 10, ry + 40, theme(0.30f));
            g.m_280056_(f_96547_, MilestoneRules.percent(tier) + "% - " + required + " cards", x + 16, ry + 5, -1, false);
            // "pack" becomes plural from tier 1 on, and tier 3 adds a trophy to the text.
            g.m_280056_(f_96547_, MilestoneRules.packs(tier) + " pack" + (tier == 0 ? "" : "s")
                    + (tier == 3 ? " + trophy" : ""), x + 16, ry + 18, 0xFFE5D9AD, false);
            g.m_280509_(x + 16, ry + 32, x + w - 100, ry + 35, theme(0.10f));
            g.m_280509_(x + 16, ry + 32,
                    x + 16 + (int) ((w - 116) * Math.min(1f, (float) count / required)), ry + 35, highlight());
            g.m_280509_(x + w - 87, ry + 7, x + w - 12, ry + 32,
                    ready ? theme(0.6f) : theme(0.12f));
            fitCentered(g, claimed ? "Claimed" : ready ? "Claim" : "Locked",
                    x + w - 50, ry + 15, 69, claimed ? 0xFFB3DBB3 : -1, 0.85f);
        }
        fitCentered(g, "Once per player in this world. Cards are not consumed.", x + w / 2, y + h - 28, w - 16, 0xFFDDDDDD, 0.65f);
        fitCentered(g, "Click outside or Esc to close", x + w / 2, y + h - 15, w - 16, 0xFFDDDDDD, 0.7f);
        g.m_280262_();
        g.m_280168_().m_85849_();
    }

    /**
     * Scroll in picker rows, each holding two sets, clamped to 0 through pickerMaxScroll().
     */
    private int setScroll;

    /**
     * Rows of 42 pixels below the header. A modal height of 276 gives (276 - 98) / 42 = 4 rows, so
     * 8 sets are visible.
     */
    private int pickerRows() { return Math.max(1, (modalHeight() - 98) / 42); }

    private int pickerMaxScroll() {
        // Total rows, rounded up, minus visible rows. For example, 13 sets give 7 rows; with 4
        // visible the maximum scroll is 3.
        return Math.max(0, (SET_IDS.length + 1) / 2 - pickerRows());
    }

    private int pickerCellWidth() { return (modalWidth() - 20) / 2; }

    /**
     * Refreshes the overview on every frame so the data stays current while the picker is open.
     * Totals across all sets are summed from the entries. Each card shows completion, counts, a
     * progress bar and reward status; the current set and the hovered card are highlighted.
     */
    private void renderSetPicker(GuiGraphics g, int mouseX, int mouseY) {
        refreshOverview();
        int x = modalX(), y = modalY(), w = modalWidth(), h = modalHeight(),
                collected = 0, total = 0, duplicates = 0, ready = 0;
        for (var entry : overviewEntries) {
            collected += entry.collected();
            total += entry.total();
            duplicates += entry.duplicates();
            ready += entry.readyRewards();
        }
        g.m_280262_();
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(0, 0, 500);
        g.m_280509_(0, 0, f_96543_, f_96544_, 0xD9000000);
        g.m_280509_(x, y, x + w, y + h, highlight());
        g.m_280509_(x + 2, y + 2, x + w - 2, y + h - 2, theme(0.18f));
        fitCentered(g, "Collection overview - this binder", x + w / 2, y + 10, w - 20, -1, 0.95f);
        fitCentered(g, collected + "/" + total + " collected | " + (total - collected)
                + " missing | " + duplicates + " duplicates", x + w / 2, y + 24, w - 20, 0xFFDDDDDD, 0.65f);
        fitCentered(g, ready + " milestone rewards ready across " + SET_IDS.length + " sets",
                x + w / 2, y + 33, w - 20, 0xFFFFE0A0, 0.65f);
        String[] orders = {"Set order", "Completion: high", "Missing: fewest"};
        for (int i = 0; i < orders.length; i++) {
            int bx = x + 10 + i * (w - 20) / 3, bw = (w - 20) / 3;
            g.m_280509_(bx, y + 43, bx + bw - 2, y + 61, theme(overviewOrder == i ? 0.6f : 0.3f));
            fitCentered(g, orders[i], bx + bw / 2, y + 49, bw - 6, -1, 0.65f);
        }
        for (int row = 0; row < pickerRows(); row++) for (int col = 0; col < 2; col++) {
            int position = (setScroll + row) * 2 + col;
            if (position >= overviewEntries.size()) continue;
            var entry = overviewEntries.get(position);
            int index = entry.index(), rx = x + 10 + col * pickerCellWidth(),
                    ry = y + 68 + row * 42, cw = pickerCellWidth() - 4;
            boolean hover = mouseX >= rx && mouseX < rx + cw && mouseY >= ry && mouseY < ry + 40;
            g.m_280509_(rx, ry, rx + cw, ry + 40, index == selectedSet || hover ? highlight() : theme(0.4f));
            g.m_280509_(rx + 1, ry + 1, rx + cw - 1, ry + 39, theme(index == selectedSet ? 0.35f : 0.14f));
            // Locale.ROOT fixes the decimal point whatever the player's locale. A completion of
            // 0.4567 shows as "45.7%".
            String percent = String.format(Locale.ROOT, "%.1f%%", entry.completion() * 100);
            fitCentered(g, SET_NAMES[index] + " - " + percent, rx + cw / 2, ry + 3, cw - 8, -1, 0.7f);
            fitCentered(g, entry.collected() + "/" + entry.total()
                    + " | Missing " + entry.missing() + " | Dup " + entry.duplicates(),
                    rx + cw / 2, ry + 14, cw - 8, 0xFFDDDDDD, 0.6f);
            g.m_280509_(rx + 7, ry + 24, rx + cw - 7, ry + 27, theme(0.08f));
            g.m_280509_(rx + 7, ry + 24, rx + 7 + (int)((cw - 14) * entry.completion()), ry + 27, highlight());
            // 15 has all four tier bits set, meaning every reward for that set has been claimed.
            String rewards = entry.readyRewards() > 0 ? entry.readyRewards() + " rewards ready - view"
                    : f_97732_.claimMask(index) == 15 ? "All rewards claimed" : "No rewards ready";
            fitCentered(g, rewards, rx + cw / 2, ry + 31, cw - 8,
                    entry.readyRewards() > 0 ? 0xFFFFE0A0 : 0xFFBBBBBB, 0.6f);
        }
        fitCentered(g, "Scroll / arrow keys for more sets | Click a set to open",
                x + w / 2, y + h - 23, w - 16, 0xFFDDDDDD, 0.65f);
        fitCentered(g, "Ready rewards open the claim screen | Outside / Esc closes",
                x + w / 2, y + h - 12, w - 16, 0xFFDDDDDD, 0.6f);
        g.m_280262_();
        g.m_280168_().m_85849_();
    }

    /**
     * Modals are capped at 370 by 276, keep a 6-pixel margin on small screens, and are centred by
     * modalX and modalY.
     */
    private int modalWidth() { return Math.min(370, f_96543_ - 12); }
    private int modalHeight() { return Math.min(276, f_96544_ - 12); }
    private int modalX() { return (f_96543_ - modalWidth()) / 2; }
    private int modalY() { return (f_96544_ - modalHeight()) / 2; }

    private int wrapped(GuiGraphics g, String text, int x, int y, int w, int color) {
        for (FormattedCharSequence line : f_96547_.m_92923_(Component.m_237113_(text), w)) {
            g.m_280649_(f_96547_, line, x, y, color, false);
            y += 11;
        }
        return y + 4;
    }

    /**
     * The art column takes 43% of the width. The text column scrolls by previewScroll inside a
     * clip whose bounds are multiplied by uiScale, converting the scaled layout back to window
     * pixels. Starts are floored and ends ceiled to cover partial pixels. The goal buttons sit
     * below the clipped area and don't scroll.
     */
    private void renderPreview(GuiGraphics g, int mouseX, int mouseY) {
        int px = modalX(), py = modalY(), pw = modalWidth(), ph = modalHeight();
        g.m_280262_(); g.m_280168_().m_85836_(); g.m_280168_().m_252880_(0, 0, 500);
        g.m_280509_(0, 0, f_96543_, f_96544_, 0xD9000000);
        g.m_280509_(px, py, px + pw, py + ph, highlight());
        g.m_280509_(px + 2, py + 2, px + pw - 2, py + ph - 2, theme(0.20f));
        // With pw = 370, artW is 159 and artSize is min(143, ph - 58), so at ph = 276 the art is
        // 143 pixels square.
        int artW = (int) (pw * 0.43), artSize = Math.min(artW - 16, ph - 58);
        g.m_280509_(px + 8, py + 10, px + artW, py + ph - 28, theme(0.08f));
        renderPreviewArt(g, preview, px + 8 + (artW - 8 - artSize) / 2, py + 10 + (ph - 38 - artSize) / 2, artSize / 16f);
        if (preview.m_41790_()) fitCentered(g, "✦ HOLOGRAPHIC ✦", px + artW / 2, py + ph - 41, artW - 16, 0xFF7FE7FF, 0.8f);
        int tx = px + artW + 12, tw = pw - artW - 24;
        g.m_280588_((int) Math.floor(tx * uiScale), (int) Math.floor((py + 12) * uiScale),
                (int) Math.ceil((px + pw - 10) * uiScale), (int) Math.ceil((py + ph - 52) * uiScale));
        int yy = py + 14 - previewScroll;
        yy = wrapped(g, preview.m_41786_().getString().replace(" Trading Card", ""), tx, yy, tw, -1);
        if (preview.m_41720_() instanceof BaseCardItem card) {
            yy = wrapped(g, String.format("%s #%03d/%d", card.getSetName(), card.getCardNumber(), CardSets.size(card.getSetId())), tx, yy, tw, 0xFFC9BDD0);
            yy = wrapped(g, card.getCategory(), tx, yy, tw, -1);
            yy = wrapped(g, card.getRarityName(), tx, yy, tw, rarityColor(card.getRarity()));
            yy = wrapped(g, f_97732_.getCard(card.getSetId(), card.getCardNumber(), false).m_41619_() ? "Missing from this binder" : "Collected in this binder", tx, yy, tw, 0xFFC9BDD0);
            yy = wrapped(g, "Original printed card", tx, yy + 8, tw, 0xFFE8C18B);
            yy = wrapped(g, "Card rules and statistics appear on the artwork. Battle play is not active yet.", tx, yy, tw, 0xFFC9BDD0);
        }
        // Adding previewScroll back gives the text bottom as if unscrolled. An unscrolled bottom
        // of 280 against a visible bottom of 224 allows 56 pixels of scroll; text that fits gives
        // 0.
        previewMaxScroll = Math.max(0, yy + previewScroll - (py + ph - 52));
        g.m_280618_();
        if (preview.m_41720_() instanceof BaseCardItem goalCard) {
            int slot = CardSets.slot(goalCard.getSetId(), goalCard.getCardNumber());
            for (int action = 0; action < 2; action++) {
                int bx = tx + action * tw / 2, bw = tw / 2 - 2;
                boolean marked = action == 0 ? goals.favorite(slot) : goals.wanted(slot);
                g.m_280509_(bx, py + ph - 46, bx + bw, py + ph - 26, theme(marked ? 0.65f : 0.35f));
                fitCentered(g, !goalsReady ? "Loading..." : goalsPending ? "Saving..."
                                : action == 0 ? marked ? "Unfavorite" : "Favorite"
                                : marked ? "Wishlist -" : "Wishlist +",
                        bx + bw / 2, py + ph - 39, bw - 4, -1, 0.7f);
            }
        }
        fitCentered(g, previewMaxScroll > 0 ? "Scroll for details • Click outside or Esc to close"
                : "Click outside or Esc to close", px + pw / 2, py + ph - 17, pw - 20, 0xFFC7B8D1, 0.85f);
        g.m_280262_(); g.m_280168_().m_85849_();
    }

    /**
     * Scroll positions are divided by uiScale like clicks.
     */
    @Override public boolean m_6050_(double x, double y, double delta) { return mouseScrolledScaled(x / uiScale, y / uiScale, delta); }

    /**
     * Lists move one row per scroll event opposite to the delta's sign, clamped between 0 and
     * entries minus visible rows. The preview moves 22 pixels per unit of delta, clamped by
     * previewMaxScroll. The filter and rewards modals swallow scrolling.
     */
    private boolean mouseScrolledScaled(double x, double y, double delta) {
        if (showingHistory) {
            if (historyMode != 1)
                historyScroll = Math.max(0, Math.min(Math.max(0, historyEntries().size() - historyRows()),
                        historyScroll - (int)Math.signum(delta)));
            return true;
        }
        if (showingFilters) return true;
        if (showingTrade) {
            tradeScroll = Math.max(0, Math.min(Math.max(0, duplicateNumbers().size() - tradeRows()),
                    tradeScroll - (int)Math.signum(delta)));
            return true;
        }
        if (showingRewards) return true;
        if (selectingSet) { setScroll = Math.max(0, Math.min(pickerMaxScroll(), setScroll - (int)Math.signum(delta))); return true; }
        if (!preview.m_41619_()) {
            previewScroll = Math.max(0, Math.min(previewMaxScroll, previewScroll - (int)(delta * 22)));
            return true;
        }
        return super.m_6050_(x, y, delta);
    }

    /**
     * While any layer is open, release and drag events are consumed here; otherwise they go to
     * super in scaled coordinates.
     */
    @Override public boolean m_6348_(double x, double y, int button) { return showingHistory || showingFilters || showingTrade || showingRewards || selectingSet || !preview.m_41619_() || super.m_6348_(x / uiScale, y / uiScale, button); }
    @Override public boolean m_7979_(double x, double y, int button, double dx, double dy) { return showingHistory || showingFilters || showingTrade || showingRewards || selectingSet || !preview.m_41619_() || super.m_7979_(x / uiScale, y / uiScale, button, dx / uiScale, dy / uiScale); }

    /**
     * Each open layer consumes every key. Key 256 closes history, trade, rewards, the overview and
     * the preview. The filter modal also closes on keys 257 and 335 and passes other keys to the
     * search box. In the overview, 264 and 265 scroll one row down and up within range.
     */
    @Override
    public boolean m_7933_(int key, int scan, int modifiers) {
        if (showingHistory) {
            if (key == 256) showingHistory = false;
            return true;
        }
        if (showingFilters) {
            if (key == 256 || key == 257 || key == 335) showingFilters = false;
            else searchBox.m_7933_(key, scan, modifiers);
            return true;
        }
        if (showingTrade) {
            if (key == 256) showingTrade = false;
            return true;
        }
        if (showingRewards) { if (key == 256) showingRewards = false; return true; }
        if (selectingSet) {
            if (key == 256) selectingSet = false;
            if (key == 264) setScroll = Math.min(pickerMaxScroll(), setScroll + 1);
            if (key == 265) setScroll = Math.max(0, setScroll - 1);
            return true;
        }
        if (!preview.m_41619_()) {
            if (key == 256) preview = ItemStack.f_41583_;
            return true;
        }
        return super.m_7933_(key, scan, modifiers);
    }

    /**
     * Key releases are consumed while any layer is open, in the same order as key presses.
     */
    @Override public boolean m_7920_(int key, int scan, int modifiers) { return showingHistory || showingFilters || showingTrade || showingRewards || selectingSet || !preview.m_41619_() || super.m_7920_(key, scan, modifiers); }
    /**
     * Typed characters go to the search box while filters are open and are swallowed by the other
     * layers.
     */
    @Override public boolean m_5534_(char codePoint, int modifiers) { if (showingHistory) return true; if (showingFilters) { searchBox.m_5534_(codePoint, modifiers); return true; } return showingHistory || showingFilters || showingTrade || showingRewards || selectingSet || !preview.m_41619_() || super.m_5534_(codePoint, modifiers); }

    /**
     * Starts at 1 and is reset on each m_7856_ call before any layout.
     */
    private float uiScale = 1.0f;

    /**
     * Pushes the uiScale transform, draws everything in scaled space and pops it in finally, so an
     * exception while drawing still leaves the pose stack balanced.
     */
    @Override
    public void m_88315_(GuiGraphics g, int x, int y, float partial) {
        g.m_280168_().m_85836_();
        try {
            g.m_280168_().m_85841_(uiScale, uiScale, 1.0f);
            renderScaled(g, (int) (x / uiScale), (int) (y / uiScale), partial);
            g.m_280262_();
        } finally {
            g.m_280168_().m_85849_();
        }
    }

    /**
     * Refreshes the filter on every frame before drawing. super gets the real mouse position only
     * when no layer is open; otherwise it gets -9999, so nothing under a modal reacts to hover.
     * Only the first active layer in the fixed order is drawn on top.
     */
    private void renderScaled(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        rebuildFilter();
        m_280273_(g);
        super.m_88315_(g, (preview.m_41619_() && !showingHistory && !showingFilters && !showingTrade && !showingRewards && !selectingSet) ? mouseX : -9999, (preview.m_41619_() && !showingHistory && !showingFilters && !showingTrade && !showingRewards && !selectingSet) ? mouseY : -9999, partialTick);
        if (showingHistory) renderHistory(g);
        else if (showingFilters) renderFilters(g, mouseX, mouseY, partialTick);
        else if (showingTrade) renderTrade(g);
        else if (showingRewards) renderRewards(g);
        else if (selectingSet) renderSetPicker(g, mouseX, mouseY);
        else if (!preview.m_41619_()) renderPreview(g, mouseX, mouseY);
        else {
            // Reset whenever no preview is shown, so the next preview opens at its top.
            previewScroll = 0;
            int cell = cellAt(mouseX - f_97735_, mouseY - f_97736_);
            // The tooltip uses the expected card for the hovered number, so missing cards also
            // show their name, rarity and goal marks.
            int hoveredNumber = cell < 0 ? -1 : filteredNumber(page * CARDS_PER_PAGE + cell);
            ItemStack stack = hoveredNumber < 1 ? ItemStack.f_41583_
                    : f_97732_.expectedCard(SET_IDS[selectedSet], hoveredNumber);
            if (!stack.m_41619_() && stack.m_41720_() instanceof BaseCardItem card) {
                int slot = CardSets.slot(card.getSetId(), card.getCardNumber());
                List<Component> lines = new ArrayList<>();
                lines.add(stack.m_41786_());
                lines.add(Component.m_237113_(card.getRarityName()).m_130940_(card.getRarity().color()));
                if (goals.favorite(slot)) lines.add(Component.m_237113_("Favorite").m_130940_(ChatFormatting.GOLD));
                if (goals.wanted(slot)) lines.add(Component.m_237113_("On wishlist").m_130940_(ChatFormatting.AQUA));
                lines.add(Component.m_237113_("Ctrl+left: favorite | Ctrl+right: wishlist")
                        .m_130940_(ChatFormatting.GRAY));
                g.m_280666_(f_96547_, lines, mouseX, mouseY);
            } else {
                // Fall back to the default slot tooltip
                m_280072_(g, mouseX, mouseY);
            }
        }
    }
}
