// Stand-in for Forge's net.minecraftforge.common.ForgeConfigSpec (not the real class): typed values with defaults and ranges, loaded from a TOML file with night-config.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * The builder collects typed values under pushed group paths; load then reads each one from the
 * TOML file, corrects it, and saves the comments and defaults back.
 */
public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private boolean loaded;

    private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = values; }
    public boolean isLoaded() { return loaded; }

    /** Reads the file, writing the defaults first when it is missing; a missing or invalid value takes its default. */
    public void load(Path file) {
        try {
            Files.createDirectories(file.getParent());
            try (CommentedFileConfig config = CommentedFileConfig.of(file)) {
                if (Files.exists(file)) config.load();
                for (ConfigValue<?> value : values) {
                    Object raw = config.get(value.path);
                    if (raw instanceof Number n) raw = value.defaultValue instanceof Double ? (Object) n.doubleValue() : n.longValue() == n.intValue() ? (Object) n.intValue() : n;
                    // An out-of-range number takes its default here, unlike Forge, whose range
                    // correction clamps it to the nearest bound.
                    if (raw == null || !value.valid.test(raw)) config.set(value.path, raw = value.defaultValue);
                    if (value.comment != null) config.setComment(value.path, value.comment);
                    value.value = raw;
                }
                config.save();
            }
        } catch (java.io.IOException e) { throw new java.io.UncheckedIOException(e); }
        loaded = true;
    }

    public static class ConfigValue<T> {
        final List<String> path;
        final Object defaultValue;
        final Predicate<Object> valid;
        final String comment;
        Object value;

        ConfigValue(List<String> path, Object defaultValue, Predicate<Object> valid, String comment) {
            this.path = path; this.defaultValue = defaultValue; this.valid = valid; this.comment = comment;
        }
        /**
         * Gives the default before load, unlike Forge, which throws when a value is read before
         * its config is loaded.
         */
        @SuppressWarnings("unchecked") public T get() { return (T) (value == null ? defaultValue : value); }
    }
    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int def, int min, int max, String comment) { super(path, def, v -> v instanceof Integer i && i >= min && i <= max, comment); }
    }
    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double def, double min, double max, String comment) { super(path, def, v -> v instanceof Double d && d >= min && d <= max, comment); }
    }

    public static class Builder {
        private final List<String> group = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder comment(String... lines) { comment = " " + String.join("\n ", lines); return this; }
        public Builder push(String name) { group.add(name); comment = null; return this; }
        public Builder pop() { group.remove(group.size() - 1); return this; }
        private <V extends ConfigValue<?>> V add(V value) { values.add(value); comment = null; return value; }
        private List<String> path(String name) { List<String> path = new ArrayList<>(group); path.add(name); return path; }

        public IntValue defineInRange(String name, int def, int min, int max) { return add(new IntValue(path(name), def, min, max, comment)); }
        public DoubleValue defineInRange(String name, double def, double min, double max) { return add(new DoubleValue(path(name), def, min, max, comment)); }
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String name, List<? extends T> def, Predicate<Object> element) {
            return add(new ConfigValue<>(path(name), def, v -> v instanceof List<?> list && list.stream().allMatch(element), comment));
        }
        public ForgeConfigSpec build() { return new ForgeConfigSpec(values); }
    }
}
