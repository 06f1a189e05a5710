// Stand-in for Minecraft's net.minecraft.world.SimpleContainer (not the real class): a fixed list of stacks that tells its listeners of changes.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final ItemStack[] items;
    private final List<ContainerListener> listeners = new ArrayList<>();

    public SimpleContainer(int size) { items = new ItemStack[size]; Arrays.fill(items, ItemStack.f_41583_); }

    public void m_19164_(ContainerListener listener) { listeners.add(listener); }
    @Override public int m_6643_() { return items.length; }
    @Override public ItemStack m_8020_(int slot) { return slot >= 0 && slot < items.length ? items[slot] : ItemStack.f_41583_; }
    /**
     * The stack is stored as given, while Minecraft's SimpleContainer first cuts its count to the
     * container's stack limit.
     */
    @Override public void m_6836_(int slot, ItemStack stack) { items[slot] = stack; m_6596_(); }
    @Override public ItemStack m_7407_(int slot, int amount) {
        ItemStack taken = items[slot].m_41620_(amount);
        if (!taken.m_41619_()) m_6596_();
        return taken;
    }
    @Override public ItemStack m_8016_(int slot) { ItemStack stack = items[slot]; items[slot] = ItemStack.f_41583_; return stack; }
    @Override public void m_6596_() { for (ContainerListener l : listeners) l.m_5757_(this); }
}
