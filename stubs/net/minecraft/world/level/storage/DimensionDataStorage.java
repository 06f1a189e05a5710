// Stand-in for Minecraft's net.minecraft.world.level.storage.DimensionDataStorage (not the real class): saved data by name, read once from world/data/<name>.dat and written back when dirty.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Caches saved data by name, reads each file once and writes dirty entries back on m_78151_.
 */
public class DimensionDataStorage {
    private final Path folder;
    private final Map<String, SavedData> cache = new LinkedHashMap<>();

    public DimensionDataStorage(Path folder) { this.folder = folder; }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) cache.computeIfAbsent(name, n -> {
            Path file = folder.resolve(n + ".dat");
            // An IO error throws here, unlike Minecraft, which logs it.
            try { return Files.exists(file) ? load.apply(NbtIo.readCompressed(file).m_128469_("data")) : create.get(); }
            catch (IOException e) { throw new UncheckedIOException(e); }
        });
    }

    public void m_78151_() {
        cache.forEach((name, data) -> {
            if (!data.m_77764_()) return;
            CompoundTag root = new CompoundTag();
            root.m_128365_("data", data.m_7176_(new CompoundTag()));
            try { NbtIo.writeCompressed(root, folder.resolve(name + ".dat")); } catch (IOException e) { throw new UncheckedIOException(e); }
            data.m_77760_(false);
        });
    }
}
