/*
 * Hangs a thin frame on the side of a supporting block and keeps at most one card in a
 * DisplayStandEntity, which players swap by hand. Placement takes FACING from the clicked face,
 * and the support check looks at the block behind that facing. Neighbour updates from behind run
 * the same check again. When the block is replaced by a different block, the stored card is
 * dropped.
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
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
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
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class CardWallFrameBlock extends BaseEntityBlock {
  public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
  public CardWallFrameBlock() { super(BlockBehaviour.Properties.m_284310_().m_60978_(1F).m_60918_(SoundType.f_56736_).m_60955_().m_278166_(PushReaction.BLOCK)); m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH)); }
  @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> b) { b.m_61104_(FACING); }
  /**
   * Returns null, cancelling placement, when the clicked face's axis fails m_122479_ or when the
   * block behind the chosen facing cannot hold it.
   */
  @Override public BlockState m_5573_(BlockPlaceContext c) { Direction d = c.m_43719_(); if (!d.m_122434_().m_122479_()) return null; BlockState s = m_49966_().m_61124_(FACING, d); return m_7898_(s, c.m_43725_(), c.m_8083_()) ? s : null; }
  /**
   * The support is one step opposite FACING: a frame facing NORTH checks the block to its south,
   * and that block's face toward d must pass m_60783_.
   */
  @Override public boolean m_7898_(BlockState s, LevelReader l, BlockPos p) { Direction d = s.m_61143_(FACING); BlockPos wall = p.m_121945_(d.m_122424_()); return l.m_8055_(wall).m_60783_(l, wall, d); }
  /**
   * Only an update from the side behind the frame can end it; then a failed support check returns
   * Blocks.f_50016_'s default state, and any other update goes to the parent.
   */
  @Override public BlockState m_7417_(BlockState s, Direction d, BlockState n, LevelAccessor l, BlockPos p, BlockPos np) { return d == s.m_61143_(FACING).m_122424_() && !m_7898_(s, l, p) ? Blocks.f_50016_.m_49966_() : super.m_7417_(s, d, n, l, p, np); }
  @Override public BlockState m_6843_(BlockState s, Rotation r) { return s.m_61124_(FACING, r.m_55954_(s.m_61143_(FACING))); }
  @Override public BlockState m_6943_(BlockState s, Mirror m) { return s.m_60717_(m.m_54846_(s.m_61143_(FACING))); }
  @Override public RenderShape m_7514_(BlockState s) { return RenderShape.MODEL; }
  @Override public BlockEntity m_142194_(BlockPos p, BlockState s) { return new DisplayStandEntity(ModDisplayEntities.FRAME.get(), p, s); }
  /**
   * Sizes are in sixteenths of a block, giving a two-unit panel against the support, inset one
   * unit at each side. For example, facing NORTH spans x 1–15 and z 14–16, the south edge where
   * the support sits.
   */
  @Override public VoxelShape m_5940_(BlockState s, BlockGetter g, BlockPos p, CollisionContext c) { return switch (s.m_61143_(FACING)) { case NORTH -> Block.m_49796_(1,0,14,15,16,16); case SOUTH -> Block.m_49796_(1,0,0,15,16,2); case EAST -> Block.m_49796_(0,0,1,2,16,15); case WEST -> Block.m_49796_(14,0,1,16,16,15); default -> Shapes.m_83040_(); }; }
  @Override public InteractionResult m_6227_(BlockState s, Level l, BlockPos p, Player player, InteractionHand h, BlockHitResult hit) {
    // Anything other than an empty hand or a BaseCardItem passes on. Where l.f_46443_ is set, the
    // method reports SUCCESS without touching the entity.
    ItemStack held = player.m_21120_(h); if (!held.m_41619_() && !(held.m_41720_() instanceof BaseCardItem)) return InteractionResult.PASS; if (l.f_46443_) return InteractionResult.SUCCESS;
    return l.m_7702_(p) instanceof DisplayStandEntity e ? feed(e, held, player) : InteractionResult.PASS;
  }
  /**
   * With an empty hand, an empty stack is exchanged in, which takes the card out. Otherwise one
   * card is split from the held stack and put in. The previous card goes to the player's
   * inventory.
   */
  private static InteractionResult feed(DisplayStandEntity e, ItemStack held, Player player) { ItemStack old = e.exchange(held.m_41619_() ? ItemStack.f_41583_ : held.m_41620_(1)); if (!old.m_41619_()) player.m_150109_().m_150079_(old); return InteractionResult.CONSUME; }
  /**
   * The m_60713_ check skips state changes within this same block, so the card stays. Only
   * replacement by another block empties the entity and drops its card at p.
   */
  @Override public void m_6810_(BlockState s, Level l, BlockPos p, BlockState n, boolean moved) { if (!s.m_60713_(n.m_60734_())) { if (!l.f_46443_ && l.m_7702_(p) instanceof DisplayStandEntity e) { ItemStack old = e.exchange(ItemStack.f_41583_); if (!old.m_41619_()) Block.m_49840_(l,p,old); } super.m_6810_(s,l,p,n,moved); } }
}
