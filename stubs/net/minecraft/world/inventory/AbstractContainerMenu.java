// Stand-in for Minecraft's net.minecraft.world.inventory.AbstractContainerMenu (not the real class): slots, data slots, the carried stack, clicks, and syncing changes to a client twin.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    private final MenuType<?> type;
    public final int f_38840_;
    public final List<Slot> f_38839_ = new ArrayList<>();
    private final List<DataSlot> dataSlots = new ArrayList<>();
    private final List<ItemStack> lastSlots = new ArrayList<>();
    private final List<Integer> lastData = new ArrayList<>();
    private ItemStack carried = ItemStack.f_41583_, lastCarried = ItemStack.f_41583_;
    private ContainerSynchronizer synchronizer;

    protected AbstractContainerMenu(MenuType<?> type, int id) { this.type = type; this.f_38840_ = id; }

    public MenuType<?> m_6772_() { return type; }
    protected Slot m_38897_(Slot slot) { slot.f_40219_ = f_38839_.size(); f_38839_.add(slot); lastSlots.add(ItemStack.f_41583_); return slot; }
    protected DataSlot m_38895_(DataSlot slot) { dataSlots.add(slot); lastData.add(0); return slot; }
    public Slot m_38853_(int index) { return f_38839_.get(index); }
    public ItemStack m_142621_() { return carried; }
    public void m_142503_(ItemStack stack) { carried = stack; }
    public void m_7511_(int id, int value) { dataSlots.get(id).m_6422_(value); }
    public void m_150404_(ContainerSynchronizer synchronizer) { this.synchronizer = synchronizer; }

    public abstract ItemStack m_7648_(Player player, int index);
    public abstract boolean m_6875_(Player player);
    public boolean m_6366_(Player player, int id) { return false; }

    /** Sends every slot, the carried stack and every data slot that changed since the last call. */
    public void m_38946_() {
        for (int i = 0; i < f_38839_.size(); i++) {
            ItemStack now = f_38839_.get(i).m_7993_();
            if (ItemStack.m_41728_(lastSlots.get(i), now)) continue;
            lastSlots.set(i, now.m_41777_());
            if (synchronizer != null) synchronizer.m_142589_(this, i, now.m_41777_());
        }
        if (!ItemStack.m_41728_(lastCarried, carried)) {
            lastCarried = carried.m_41777_();
            if (synchronizer != null) synchronizer.m_142529_(this, carried.m_41777_());
        }
        for (int i = 0; i < dataSlots.size(); i++) {
            int value = dataSlots.get(i).m_6501_();
            if (lastData.get(i) == value) continue;
            lastData.set(i, value);
            if (synchronizer != null) synchronizer.m_142153_(this, i, value);
        }
    }

    /** Closing: a carried stack goes back to a server player's inventory. */
    public void m_6877_(Player player) {
        if (player instanceof ServerPlayer && !carried.m_41619_()) { player.m_150109_().m_150079_(carried); carried = ItemStack.f_41583_; }
    }

    /** Left (0) or right (1) click on a slot: pick up, place, merge or swap with the carried stack; QUICK_MOVE is shift-click. */
    public void m_150399_(int index, int button, ClickType type, Player player) {
        // An index outside the slots does nothing, unlike Minecraft, where a click outside the
        // window (index -999) drops the carried stack.
        if (index < 0 || index >= f_38839_.size()) return;
        Slot slot = f_38839_.get(index);
        // Shift-click calls the quick-move method once, unlike Minecraft, which keeps calling it
        // while it returns the same item as still sits in the slot.
        if (type == ClickType.QUICK_MOVE) { if (slot.m_8010_(player)) m_7648_(player, index); return; }
        ItemStack inSlot = slot.m_7993_();
        if (carried.m_41619_()) {
            if (!inSlot.m_41619_() && slot.m_8010_(player)) carried = slot.m_6201_(button == 0 ? inSlot.m_41613_() : (inSlot.m_41613_() + 1) / 2);
        } else if (slot.m_5857_(carried)) {
            if (inSlot.m_41619_() || ItemStack.m_150942_(inSlot, carried)) {
                int moved = Math.min(button == 0 ? carried.m_41613_() : 1, slot.m_5866_(carried) - inSlot.m_41613_());
                if (moved <= 0) return;
                if (inSlot.m_41619_()) slot.m_5852_(carried.m_41620_(moved));
                else { inSlot.m_41769_(moved); carried.m_41774_(moved); slot.m_6654_(); }
            } else if (slot.m_8010_(player) && carried.m_41613_() <= slot.m_5866_(carried)) {
                slot.m_5852_(carried);
                carried = inSlot;
            }
        }
        if (carried.m_41619_()) carried = ItemStack.f_41583_;
    }

    /** Moves a stack into slots [start, end): first onto matching stacks, then into empty slots that accept it. */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int n = 0; n < end - start && !stack.m_41619_(); n++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - n : start + n);
                ItemStack there = slot.m_7993_();
                if (pass == 0 && stack.m_41753_() && !there.m_41619_() && ItemStack.m_150942_(there, stack)) {
                    int room = slot.m_5866_(stack) - there.m_41613_();
                    if (room <= 0) continue;
                    int amount = Math.min(room, stack.m_41613_());
                    there.m_41769_(amount);
                    stack.m_41774_(amount);
                    slot.m_6654_();
                    moved = true;
                } else if (pass == 1 && there.m_41619_() && slot.m_5857_(stack)) {
                    // The empty-slot pass can fill several empty slots in a row, unlike Minecraft,
                    // which stops after the first empty slot it fills.
                    slot.m_5852_(stack.m_41620_(Math.min(stack.m_41613_(), slot.m_5866_(stack))));
                    moved = true;
                }
            }
        }
        return moved;
    }
}
