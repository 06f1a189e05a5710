// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistry (not the real class): a registry in insertion order.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceKey<IForgeRegistry<V>> key;
    private final Map<ResourceLocation, V> values = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> ids = new IdentityHashMap<>();

    public ForgeRegistry(String name) { key = new ResourceKey<>(new ResourceLocation(name)); }
    public ResourceKey<IForgeRegistry<V>> getRegistryKey() { return key; }
    /**
     * This stub never locks, so it accepts registration at any time, unlike Forge, which throws
     * once the registry is frozen.
     */
    public void register(ResourceLocation id, V value) {
        if (values.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate registration " + id);
        ids.put(value, id);
    }
    @Override public ResourceLocation getKey(V value) { return ids.get(value); }
    @Override public V getValue(ResourceLocation id) { return values.get(id); }
    @Override public Collection<V> getValues() { return values.values(); }
}
