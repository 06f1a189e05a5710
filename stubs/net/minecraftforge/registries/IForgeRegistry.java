// Stand-in for Forge's net.minecraftforge.registries.IForgeRegistry (not the real class): ids and values of one registry.
package net.minecraftforge.registries;

import java.util.Collection;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    ResourceLocation getKey(V value);
    V getValue(ResourceLocation key);
    Collection<V> getValues();
}
