// Stand-in for Forge's net.minecraftforge.registries.MissingMappingsEvent (not the real class): saved ids that are no longer registered; each mapping records ignore or remap.
package net.minecraftforge.registries;

import java.util.List;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

public class MissingMappingsEvent extends Event {
    private final ResourceKey<?> key;
    private final List<Mapping<?>> mappings;

    public MissingMappingsEvent(ResourceKey<?> key, List<ResourceLocation> missing) {
        this.key = key;
        this.mappings = missing.stream().<Mapping<?>>map(Mapping::new).toList();
    }

    @SuppressWarnings("unchecked")
    public <T> List<Mapping<T>> getMappings(ResourceKey<? extends IForgeRegistry<T>> registry, String namespace) {
        return registry.equals(key) ? mappings.stream().filter(m -> m.getKey().m_135827_().equals(namespace)).map(m -> (Mapping<T>) m).toList() : List.of();
    }
    public List<Mapping<?>> getAllMappings() { return mappings; }

    public static final class Mapping<T> {
        private final ResourceLocation key;
        /**
         * Forge's Mapping also offers WARN and FAIL actions, but this stub has only DEFAULT,
         * IGNORE and REMAP.
         */
        public enum Action { DEFAULT, IGNORE, REMAP }
        public Action action = Action.DEFAULT;
        public T target;

        Mapping(ResourceLocation key) { this.key = key; }
        public ResourceLocation getKey() { return key; }
        public void ignore() { action = Action.IGNORE; }
        public void remap(T value) { action = Action.REMAP; target = value; }
    }
}
