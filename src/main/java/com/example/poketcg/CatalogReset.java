/*
 * Resolves item ids under "poketcg" that a loaded world references but the registry no longer
 * holds.
 */
package com.example.poketcg;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.MissingMappingsEvent;

@Mod.EventBusSubscriber(modid = "poketcg")
public final class CatalogReset {
  @SubscribeEvent
  public static void missingItems(MissingMappingsEvent e) {
    for (MissingMappingsEvent.Mapping<Item> m : e.getMappings(Registries.f_256913_, "poketcg")) {
      String id = m.getKey().m_135815_();
      // Card, energy and trainer ids are ignored, and the two named pack ids are remapped to
      // BOOSTER_PACK. Any other missing id gets no action here.
      if (id.startsWith("card_") || id.startsWith("energy_") || id.startsWith("trainer_")) m.ignore();
      else if (id.equals("electric_surge_pack") || id.equals("mythic_horizons_pack")) m.remap(ModItems.BOOSTER_PACK.get());
    }
  }
}
