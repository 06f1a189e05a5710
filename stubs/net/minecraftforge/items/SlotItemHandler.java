// Stand-in for Forge's net.minecraftforge.items.SlotItemHandler (not the real class): a menu slot backed by an ItemStackHandler slot.
package net.minecraftforge.items;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class SlotItemHandler extends Slot {
    private final ItemStackHandler handler;
    private final int index;

    public SlotItemHandler(ItemStackHandler handler, int index, int x, int y) { super(new SimpleContainer(0), index, x, y); this.handler = handler; this.index = index; }

    @Override public ItemStack m_7993_() { return handler.getStackInSlot(index); }
    @Override public void m_5852_(ItemStack stack) { handler.setStackInSlot(index, stack); }
    @Override public void m_6654_() { handler.setStackInSlot(index, handler.getStackInSlot(index)); }
    @Override public boolean m_5857_(ItemStack stack) { return !stack.m_41619_() && handler.isItemValid(index, stack); }
    @Override public int m_6641_() { return handler.getSlotLimit(index); }
    /**
     * Unlike Forge's SlotItemHandler, this stub does not override mayPickup, so taking from the
     * slot is not checked by a simulated extract.
     */
    @Override public ItemStack m_6201_(int amount) { return handler.extractItem(index, amount, false); }
}
