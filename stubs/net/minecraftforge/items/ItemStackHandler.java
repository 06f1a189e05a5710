// Stand-in for Forge's net.minecraftforge.items.ItemStackHandler (not the real class): a list of stacks that keeps its size and items through serializeNBT / deserializeNBT.
package net.minecraftforge.items;

import java.util.Arrays;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

public class ItemStackHandler {
    protected ItemStack[] stacks;

    public ItemStackHandler() { this(1); }
    public ItemStackHandler(int size) { setSize(size); }

    public void setSize(int size) { stacks = new ItemStack[size]; Arrays.fill(stacks, ItemStack.f_41583_); }
    public int getSlots() { return stacks.length; }
    public ItemStack getStackInSlot(int slot) { return stacks[slot]; }
    public void setStackInSlot(int slot, ItemStack stack) { stacks[slot] = stack; onContentsChanged(slot); }
    public int getSlotLimit(int slot) { return 64; }
    public boolean isItemValid(int slot, ItemStack stack) { return true; }
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack there = stacks[slot];
        if (amount <= 0 || there.m_41619_()) return ItemStack.f_41583_;
        // Forge's ItemStackHandler caps the amount at the item's max stack size before extracting,
        // but this stub caps it only at the count in the slot.
        if (simulate) { ItemStack copy = there.m_41777_(); copy.m_41764_(Math.min(amount, there.m_41613_())); return copy; }
        ItemStack taken = there.m_41620_(amount);
        if (there.m_41619_()) stacks[slot] = ItemStack.f_41583_;
        onContentsChanged(slot);
        return taken;
    }
    protected void onContentsChanged(int slot) {}

    public CompoundTag serializeNBT() {
        ListTag items = new ListTag();
        for (int i = 0; i < stacks.length; i++) {
            if (stacks[i].m_41619_()) continue;
            CompoundTag item = new CompoundTag();
            item.m_128405_("Slot", i);
            items.add(stacks[i].m_41739_(item));
        }
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("Items", items);
        tag.m_128405_("Size", stacks.length);
        return tag;
    }
    public void deserializeNBT(CompoundTag tag) {
        // Forge's deserializeNBT ends by calling an onLoad hook, and this stub has no such hook.
        setSize(tag.m_128425_("Size", 3) ? tag.m_128451_("Size") : stacks.length);
        ListTag items = tag.m_128437_("Items", 10);
        for (int i = 0; i < items.size(); i++) {
            int slot = items.m_128728_(i).m_128451_("Slot");
            if (slot >= 0 && slot < stacks.length) stacks[slot] = ItemStack.m_41712_(items.m_128728_(i));
        }
    }
}
