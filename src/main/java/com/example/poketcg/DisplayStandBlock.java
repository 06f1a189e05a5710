/*
 * Places a card stand block that keeps its horizontal facing in the block state and the shown card
 * in a DisplayStandEntity made for each position. Placement, rotation and mirroring only rewrite
 * FACING. A click routes the held card through the entity's exchange, which hands back the
 * previous card. Replacement by a different block drops whatever the entity still holds before the
 * base class clears the entity.
 */
package com.example.poketcg;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Free-standing stand that shows one card through a DisplayStandEntity, turned toward the player
 * who placed it.
 */
public final class DisplayStandBlock extends BaseEntityBlock {
  public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
  /**
   * Box in sixteenths of a block: 2 to 14 across x and z and 0 to 14 upward. The footprint is
   * square, so one shape serves every facing.
   */
  private static final VoxelShape SHAPE = Block.m_49796_(2, 0, 2, 14, 14, 14);
  /**
   * The default state faces north until placement picks the real direction.
   */
  public DisplayStandBlock() { super(BlockBehaviour.Properties.m_284310_().m_60978_(1F).m_60918_(SoundType.f_56736_).m_60955_()); m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH)); }
  /**
   * FACING must be registered here, or every setValue on it in this class would fail for an
   * unknown property.
   */
  @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> b) { b.m_61104_(FACING); }
  /** The stand faces back toward the placing player. */
  @Override public BlockState m_5573_(BlockPlaceContext c) { return m_49966_().m_61124_(FACING, c.m_8125_().m_122424_()); }
  /**
   * Example: a stand facing north under a clockwise quarter turn ends facing east.
   */
  @Override public BlockState m_6843_(BlockState s, Rotation r) { return s.m_61124_(FACING, r.m_55954_(s.m_61143_(FACING))); }
  @Override public BlockState m_6943_(BlockState s, Mirror m) { return s.m_60717_(m.m_54846_(s.m_61143_(FACING))); }
  /**
   * Without MODEL, a BaseEntityBlock draws no model of its own.
   */
  @Override public RenderShape m_7514_(BlockState s) { return RenderShape.MODEL; }
  @Override public BlockEntity m_142194_(BlockPos p, BlockState s) { return new DisplayStandEntity(p, s); }
  @Override public VoxelShape m_5940_(BlockState s, BlockGetter g, BlockPos p, CollisionContext c) { return SHAPE; }
  /**
   * A card gives up one copy to the stand and takes back whatever it showed; an empty hand takes
   * the card out. Other items pass, and only the server makes the exchange.
   */
  @Override public InteractionResult m_6227_(BlockState s, Level l, BlockPos p, Player player, InteractionHand h, BlockHitResult hit) {
    ItemStack held = player.m_21120_(h);
    // Any other non-empty item passes, so that item's own use can still run.
    if (!held.m_41619_() && !(held.m_41720_() instanceof BaseCardItem)) return InteractionResult.PASS;
    // The client only reports success and leaves the stand alone.
    if (l.f_46443_) return InteractionResult.SUCCESS;
    if (!(l.m_7702_(p) instanceof DisplayStandEntity stand)) return InteractionResult.PASS;
    // Example: holding 5 of card A at a stand showing B leaves 4 A in hand and A on the stand, and
    // B goes to the inventory.
    ItemStack shown = stand.exchange(held.m_41619_() ? ItemStack.f_41583_ : held.m_41620_(1));
    if (!shown.m_41619_()) player.m_150109_().m_150079_(shown);
    return InteractionResult.CONSUME;
  }
  /** When another block replaces the stand, its card drops where it stood. */
  @Override public void m_6810_(BlockState s, Level l, BlockPos p, BlockState n, boolean moved) {
    // The same block under a new state keeps its card.
    if (s.m_60713_(n.m_60734_())) return;
    // Exchanging with an empty stack both returns the card and clears the stand.
    if (!l.f_46443_ && l.m_7702_(p) instanceof DisplayStandEntity stand && stand.hasCard()) Block.m_49840_(l, p, stand.exchange(ItemStack.f_41583_));
    // The base class removes the block entity, so the drop has to happen before this call.
    super.m_6810_(s, l, p, n, moved);
  }
}
