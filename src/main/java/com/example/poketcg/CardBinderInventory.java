package com.example.poketcg;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;

/**
 * 5768-slot binder inventory where every card has one fixed catalog slot,
 * saved into the binder item's NBT.
 */
public class CardBinderInventory extends ItemStackHandler {
    public static final int SIZE = CardSets.TOTAL;
    private static final String VERSION = "base_set_1";

    private final ItemStack binder;
    private boolean loading = true;
    // Bumped on every change made outside loading.
    private long revision;

    public long revision() {
        return revision;
    }

    public CardBinderInventory(ItemStack binder) {
        super(SIZE);
        this.binder = binder;

        // Saved contents load only when CatalogVersion equals VERSION. Otherwise the binder starts
        // empty, and the save below overwrites the old inventory.
        if (binder.m_41782_() && VERSION.equals(binder.m_41783_().m_128461_("CatalogVersion"))) {
            ItemStackHandler saved = new ItemStackHandler();
            saved.deserializeNBT(binder.m_41783_().m_128469_("BinderInventory"));
            for (int i = 0; i < saved.getSlots(); i++) {
                ItemStack stack = saved.getStackInSlot(i);
                // Stacks are placed by their card's current target slot, not their saved index.
                // Non-cards (-1) are dropped, and when two stacks map to one slot the later one
                // wins.
                int target = targetSlot(stack);
                if (target >= 0) {
                    setStackInSlot(target, stack.m_41777_());
                }
            }
        }

        // Loading kept onContentsChanged from bumping revision or saving for each slot. This
        // single save writes the rebuilt layout and version.
        loading = false;
        save();
    }

    /** Fixed slot for this card, or -1 when the stack is not a card. */
    public static int targetSlot(ItemStack stack) {
        return stack.m_41720_() instanceof BaseCardItem c ? CardSets.slot(c.getSetId(), c.getCardNumber()) : -1;
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        // A card is accepted only in its own catalog slot, so a non-card (-1) is never valid
        // anywhere.
        return slot == targetSlot(stack);
    }

    @Override
    protected void onContentsChanged(int slot) {
        if (!loading) {
            revision++;
            save();
        }
    }

    /**
     * Trims every stack of the set down to a single card. The given snapshot
     * must match the live slots of the set exactly, otherwise nothing changes
     * and false is returned.
     */
    public boolean exchangeDuplicates(String set, ItemStack[] duplicates) {
        // Snapshot index i is card number i + 1, so duplicates[0] is card #1.
        int setSize = CardSets.size(set);
        if (duplicates.length != setSize) {
            return false;
        }

        for (int i = 0; i < duplicates.length; i++) {
            // Any slot that fails m_41728_ against the snapshot aborts the exchange before
            // anything is written.
            if (!ItemStack.m_41728_(getStackInSlot(CardSets.slot(set, i + 1)), duplicates[i])) {
                return false;
            }
        }

        // Stops per-slot bumps and saves while trimming. The finally block bumps revision once and
        // saves once, even when no stack changed or a write throws.
        loading = true;
        try {
            for (int i = 0; i < duplicates.length; i++) {
                // Only stacks whose m_41613_ exceeds 1 are replaced, with a copy set to 1.
                if (duplicates[i].m_41613_() > 1) {
                    var one = duplicates[i].m_41777_();
                    one.m_41764_(1);
                    setStackInSlot(CardSets.slot(set, i + 1), one);
                }
            }
        } finally {
            loading = false;
            revision++;
            save();
        }
        return true;
    }

    private void save() {
        binder.m_41784_().m_128359_("CatalogVersion", VERSION);
        binder.m_41784_().m_128365_("BinderInventory", serializeNBT());
    }
}
