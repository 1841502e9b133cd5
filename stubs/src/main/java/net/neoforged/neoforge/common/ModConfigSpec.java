// Stand-in for NeoForge 21.1's ModConfigSpec: a missing or invalid value reads as its default.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.*;
import com.electronwill.nightconfig.core.file.*;

import java.util.*;
import java.util.function.*;

import net.neoforged.fml.config.*;

public class ModConfigSpec implements IConfigSpec {
    private final List<ConfigValue<?>> values;
    private Config config;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    public boolean isLoaded() { return config != null; }

    @Override
    public void acceptConfig(Config loaded) {
        for (ConfigValue<?> value : values) {
            Object raw = loaded.get(value.path);
            // A corrected value stays in memory until some value's save(), while NeoForge writes
            // the corrected file back when it loads.
            if (raw == null || !value.validator.test(raw)) loaded.set(value.path, value.defaultValue);
        }
        config = loaded;
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();

        // NeoForge writes comments into the file; the stand-in writes no file.
        public Builder comment(String... comment) { return this; }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path, defaultValue));
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue,
                Supplier<T> newElementSupplier, Predicate<Object> elementValidator) {
            // newElementSupplier goes unused here, while NeoForge keeps it for adding list entries
            // in its config screen.
            return add(new ConfigValue<>(path, defaultValue,
                    raw -> raw instanceof List<?> list && list.stream().allMatch(elementValidator)));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }

        public ModConfigSpec build() {
            ModConfigSpec spec = new ModConfigSpec(List.copyOf(values));
            values.forEach(value -> value.spec = spec);
            return spec;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final String path;
        private final T defaultValue;
        private final Predicate<Object> validator;
        private ModConfigSpec spec;

        ConfigValue(String path, T defaultValue, Predicate<Object> validator) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.validator = validator;
        }

        @Override
        public T get() { return loadedConfig("get").get(path); }

        public void set(T value) { loadedConfig("set").set(path, value); }

        public void save() { if (loadedConfig("save") instanceof FileConfig file) file.save(); }

        private Config loadedConfig(String action) {
            if (spec == null || spec.config == null) {
                throw new IllegalStateException("Cannot " + action + " config value before config is loaded.");
            }
            return spec.config;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue) {
            super(path, defaultValue, raw -> raw instanceof Boolean);
        }
    }
}
