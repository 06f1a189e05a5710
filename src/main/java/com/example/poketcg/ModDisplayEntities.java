/*
 * Registers two block entity types under the "poketcg" namespace, both backed by
 * DisplayStandEntity: one tied to the display stand block and one to the wall frame block. Each
 * type is built lazily by a supplier. register hands the deferred register to the mod event bus so
 * the types are created during registration.
 */
package com.example.poketcg;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Block entities behind the display stand and the wall card frame. */
public final class ModDisplayEntities {

    public static final DeferredRegister<BlockEntityType<?>> TYPES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "poketcg");

    public static final RegistryObject<BlockEntityType<DisplayStandEntity>> STAND =
            TYPES.register("card_display_stand", () -> BlockEntityType.Builder
                    .m_155273_(DisplayStandEntity::new, ModBlocks.DISPLAY_STAND.get())
                    .m_58966_(null));

    /**
     * The frame's factory passes FRAME's own type to the three-argument DisplayStandEntity
     * constructor, while STAND uses a two-argument constructor reference; FRAME is read inside the
     * lambda only when an entity is created, which is after registration has filled it.
     */
    public static final RegistryObject<BlockEntityType<DisplayStandEntity>> FRAME =
            TYPES.register("card_wall_frame", () -> BlockEntityType.Builder
                    .m_155273_((pos, state) -> new DisplayStandEntity(ModDisplayEntities.FRAME.get(), pos, state),
                            ModBlocks.WALL_FRAME.get())
                    .m_58966_(null));

    public static void register(IEventBus bus) {
        TYPES.register(bus);
    }
}
