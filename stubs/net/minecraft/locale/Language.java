// Stand-in for Minecraft's net.minecraft.locale.Language (not the real class): en_us names read with Gson from every assets/*/lang/en_us.json on the classpath.
package net.minecraft.locale;

import com.google.gson.Gson;
import io.github.classgraph.ClassGraph;
import io.github.classgraph.Resource;
import io.github.classgraph.ScanResult;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class Language {
    private static Map<String, String> names;

    /** The translation of key, or the key itself when none exists. */
    public static synchronized String get(String key) {
        if (names == null) {
            names = new HashMap<>();
            try (ScanResult scan = new ClassGraph().acceptPaths("assets").scan()) {
                for (Resource lang : scan.getResourcesMatchingWildcard("assets/*/lang/en_us.json"))
                    names.putAll(new Gson().<Map<String, String>>fromJson(lang.getContentAsString(), Map.class));
            } catch (IOException e) { throw new IllegalStateException(e); }
        }
        return names.getOrDefault(key, key);
    }
}
