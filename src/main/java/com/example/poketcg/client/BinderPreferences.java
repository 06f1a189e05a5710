/*
 * Reads and writes binder view settings as a Properties file named poketcg-binder.properties in
 * the game's config directory. I/O errors are logged and swallowed, never thrown. load gives
 * whatever was read, or an empty set. number turns one entry into a bounded integer. save rewrites
 * the whole set through a temporary file that is then moved over the real one.
 */
package com.example.poketcg.client;

import com.mojang.logging.LogUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Properties;

import net.minecraftforge.fml.loading.FMLPaths;

import org.slf4j.Logger;

public final class BinderPreferences {
    private static final Logger LOG = LogUtils.getLogger();

    public static Properties load() {
        Properties values = new Properties();
        Path path = FMLPaths.CONFIGDIR.get().resolve("poketcg-binder.properties");
        // A missing file is not an error, so the empty Properties is returned and every key reads
        // as absent.
        if (Files.isRegularFile(path))
            try (BufferedReader reader = Files.newBufferedReader(path)) {
                values.load(reader);
            } catch (IOException exception) {
                LOG.warn("Could not load binder preferences", exception);
            }
        return values;
    }

    public static int number(Properties values, String key, int maximum) {
        try {
            // Clamps into 0..maximum, and a missing key counts as "0". For example, "12" with
            // maximum 8 gives 8 and "-3" gives 0.
            return Math.max(0, Math.min(maximum, Integer.parseInt(values.getProperty(key, "0"))));
        } catch (NumberFormatException exception) {
            return 0;
        }
    }

    public static void save(Properties values) {
        Path path = FMLPaths.CONFIGDIR.get().resolve("poketcg-binder.properties");
        try {
            Files.createDirectories(path.getParent());
            // Writing into a temporary file in the same directory and then moving it means a
            // failed write never truncates the existing file.
            Path temporary = Files.createTempFile(path.getParent(), "poketcg-binder-", ".tmp");
            try {
                try (BufferedWriter writer = Files.newBufferedWriter(temporary)) {
                    values.store(writer, "Pokemon TCG binder view");
                }
                Files.move(temporary, path, StandardCopyOption.REPLACE_EXISTING);
            } finally {
                // If the move succeeded this finds nothing, and otherwise it removes the leftover
                // temporary file.
                Files.deleteIfExists(temporary);
            }
        } catch (IOException exception) {
            LOG.warn("Could not save binder preferences", exception);
        }
    }
}
