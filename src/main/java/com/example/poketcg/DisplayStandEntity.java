/*
 * Holds one card stack on a display-stand block entity, saves it in NBT under "Card", and builds
 * its client update data with m_187482_. Callers replace the held stack only through exchange.
 * exchange validates the incoming stack and stores the result of m_41777_ on it. It then calls
 * m_6596_, and calls m_7260_ with flag 3 when a level is attached whose f_46443_ is false. Finally
 * it returns the stack that was held. The other public accessors only read the card field.
 */
package com.example.poketcg;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public final class DisplayStandEntity extends BlockEntity {
    /**
     * Starts as ItemStack.f_41583_; exchange and m_142466_ are the only methods that reassign it.
     */
    private ItemStack card = ItemStack.f_41583_;

    /**
     * Reads the type from ModDisplayEntities.STAND at construction time instead of taking it as an
     * argument.
     */
    public DisplayStandEntity(BlockPos pos, BlockState state) {
        this(ModDisplayEntities.STAND.get(), pos, state);
    }

    public DisplayStandEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public boolean hasCard() {
        return !card.m_41619_();
    }

    public Item displayItem() {
        return card.m_41720_();
    }

    public boolean displayFoil() {
        return card.m_41790_();
    }

    public ItemStack card() {
        return card.m_41777_();
    }

    /**
     * A stack for which m_41619_ is true skips validation and is accepted. Any other stack must
     * hold a BaseCardItem with m_41613_ exactly 1, so a stack counting 2 throws before the field
     * changes. The returned stack is the old field value itself.
     */
    public ItemStack exchange(ItemStack replacement) {
        if (!replacement.m_41619_()
                && (!(replacement.m_41720_() instanceof BaseCardItem) || replacement.m_41613_() != 1))
            throw new IllegalArgumentException("Display holds one card");
        ItemStack previous = card;
        card = replacement.m_41777_();
        m_6596_();
        // The m_7260_ call is skipped when no level is attached or when f_46443_ is set.
        if (f_58857_ != null && !f_58857_.f_46443_)
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        return previous;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // Nothing is written for a stack where m_41619_ is true, so the "Card" key is absent in
        // that case.
        if (!card.m_41619_()) tag.m_128365_("Card", card.m_41739_(new CompoundTag()));
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Pairs with m_183515_ through the same "Card" key, and reads it even when that method
        // wrote nothing.
        card = ItemStack.m_41712_(tag.m_128469_("Card"));
    }

    @Override
    public CompoundTag m_5995_() {
        return m_187482_();
    }

    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public Packet m_58483_() {
        return getUpdatePacket();
    }
}
