/*
 * Declares the mod's blocks in one DeferredRegister under "poketcg": the display stand, the wall
 * frame, and one completion trophy per id in CardSets.IDS. Entries are queued when the class
 * initializes, and they reach the game only after register attaches BLOCKS to an event bus. The
 * private trophy type differs from a plain block only by its fixed three-box shape.
 */
package com.example.poketcg;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS =
        DeferredRegister.create(ForgeRegistries.BLOCKS, "poketcg");
    public static final RegistryObject<Block> DISPLAY_STAND = BLOCKS.register(
        "card_display_stand", DisplayStandBlock::new);
    public static final RegistryObject<Block> WALL_FRAME = BLOCKS.register(
        "card_wall_frame", CardWallFrameBlock::new);
    /** One completion trophy block per expansion, in expansion order. */
    public static final Map<String, RegistryObject<Block>> TROPHIES =
        new LinkedHashMap<>();

    static {
        // Each registry name is the set id plus "_completion_trophy", and the LinkedHashMap keeps
        // CardSets.IDS order.
        for (String set : CardSets.IDS) TROPHIES.put(set, BLOCKS.register(
            set + "_completion_trophy", () -> new TrophyBlock()));
    }

    /**
     * None of the entries above are registered until this is called with the mod event bus.
     */
    public static void register(IEventBus bus) { BLOCKS.register(bus); }

    /** A decorative trophy with a fixed shape. */
    private static final class TrophyBlock extends Block {
        /**
         * The boxes overlap in height: the middle one spans 3 to 10 and the top one starts at 9.
         */
        private static final VoxelShape SHAPE = Shapes.m_83124_(
            Block.m_49796_(2.0D, 0.0D, 2.0D, 14.0D, 3.0D, 14.0D),
            Block.m_49796_(6.0D, 3.0D, 6.0D, 10.0D, 10.0D, 10.0D),
            Block.m_49796_(2.0D, 9.0D, 4.0D, 14.0D, 15.0D, 12.0D));

        TrophyBlock() {
            super(BlockBehaviour.Properties.m_284310_()
                .m_60978_(1.5F).m_60918_(SoundType.f_56743_).m_60955_());
        }

        /**
         * Returns the same SHAPE for every state and position.
         */
        @Override
        public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos,
                                  CollisionContext context) {
            return SHAPE;
        }
    }
}
