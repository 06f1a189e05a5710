// Stand-in for Minecraft's net.minecraft.world.entity.player.Inventory (not the real class): 36 slots (hotbar 0-8) and the offhand at 36.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.Container;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public static final int OFFHAND = 36;
    public final Player f_35978_;
    public int f_35977_;
    /**
     * There are 37 slots and no armor here, while Minecraft's holds 41 with the offhand at 40.
     */
    private final ItemStack[] items = new ItemStack[37];

    public Inventory(Player player) { f_35978_ = player; Arrays.fill(items, ItemStack.f_41583_); }

    @Override public int m_6643_() { return items.length; }
    @Override public ItemStack m_8020_(int slot) { return slot >= 0 && slot < items.length ? items[slot] : ItemStack.f_41583_; }
    @Override public void m_6836_(int slot, ItemStack stack) { items[slot] = stack; }
    @Override public ItemStack m_7407_(int slot, int amount) { return items[slot].m_41620_(amount); }
    @Override public ItemStack m_8016_(int slot) { ItemStack stack = items[slot]; items[slot] = ItemStack.f_41583_; return stack; }

    /** Merges into matching stacks (held, offhand, then the rest), then empty slots; what is left drops at the player. */
    public void m_150079_(ItemStack stack) {
        while (!stack.m_41619_()) {
            int slot = -1;
            for (int i : order()) if (!items[i].m_41619_() && ItemStack.m_150942_(items[i], stack) && items[i].m_41613_() < items[i].m_41741_()) { slot = i; break; }
            if (slot < 0) for (int i = 0; i < 36 && slot < 0; i++) if (items[i].m_41619_()) slot = i;
            if (slot < 0) {
                f_35978_.m_9236_().m_7967_(new ItemEntity(f_35978_.m_9236_(), f_35978_.m_20185_(), f_35978_.m_20186_(), f_35978_.m_20189_(), stack.m_41777_()));
                stack.m_41764_(0);
                return;
            }
            int room = stack.m_41741_() - items[slot].m_41613_();
            if (items[slot].m_41619_()) items[slot] = stack.m_41620_(room);
            else items[slot].m_41769_(stack.m_41620_(room).m_41613_());
        }
    }
    private int[] order() {
        int[] order = new int[37];
        order[0] = f_35977_; order[1] = OFFHAND;
        for (int i = 0, n = 2; i < 36; i++) if (i != f_35977_) order[n++] = i;
        return order;
    }

    public ListTag save() {
        ListTag list = new ListTag();
        // Each Slot byte is the plain index, so the offhand saves as 36, while Minecraft saves it
        // as 150.
        for (int i = 0; i < items.length; i++) if (!items[i].m_41619_()) { CompoundTag t = items[i].m_41739_(new CompoundTag()); t.m_128344_("Slot", (byte) i); list.add(t); }
        return list;
    }
    public void load(ListTag list) {
        Arrays.fill(items, ItemStack.f_41583_);
        for (int i = 0; i < list.size(); i++) items[list.m_128728_(i).m_128445_("Slot")] = ItemStack.m_41712_(list.m_128728_(i));
    }
}
