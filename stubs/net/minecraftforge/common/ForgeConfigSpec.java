// Stand-in for Forge's ForgeConfigSpec: values kept in a night-config TOML config, on file once loaded.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import host.Game;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedConfig config = TomlFormat.newConfig();

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
        for (ConfigValue<?> v : values) { v.spec = this; config.set(v.path, v.defaultValue); }
    }

    public void load(Path file) throws IOException {
        boolean existed = Files.exists(file);
        Files.createDirectories(file.getParent());
        CommentedFileConfig fileConfig = CommentedFileConfig.builder(file, TomlFormat.instance()).preserveInsertionOrder().sync().build();
        fileConfig.load();
        for (ConfigValue<?> v : values) {
            if (!v.validator.test(fileConfig.get(v.path))) {
                if (existed) Game.print("[config] corrected " + v.path.get(v.path.size() - 1));
                fileConfig.set(v.path, v.defaultValue);
            }
            fileConfig.setComment(v.path, " " + v.comment);
        }
        fileConfig.save();
        if (!existed) Game.print("[config] created " + file);
        config = fileConfig;
    }

    public static class ConfigValue<T> {
        private ForgeConfigSpec spec;
        private final List<String> path;
        private final String comment;
        private final T defaultValue;
        private final Predicate<Object> validator;

        ConfigValue(Builder builder, String name, T defaultValue, Predicate<Object> validator) {
            path = new ArrayList<>(builder.path);
            path.add(name);
            comment = builder.comment;
            builder.comment = null;
            builder.values.add(this);
            this.defaultValue = defaultValue;
            this.validator = validator;
        }

        /**
         * Before load this gives the default, whereas Forge throws an IllegalStateException until
         * the config is loaded.
         */
        public T get() { return spec.config.get(path); }

        public void set(T value) {
            spec.config.set(path, value);
            // Saves the file on every set, whereas Forge only changes the value in memory until
            // save is called.
            if (spec.config instanceof CommentedFileConfig file) file.save();
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(Builder builder, String name, int defaultValue, int min, int max) {
            super(builder, name, defaultValue, raw -> raw instanceof Integer i && i >= min && i <= max);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(Builder builder, String name, boolean defaultValue) { super(builder, name, defaultValue, raw -> raw instanceof Boolean); }
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder push(String section) { path.add(section); return this; }
        public Builder pop() { path.remove(path.size() - 1); return this; }
        public Builder comment(String comment) { this.comment = comment; return this; }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) { return new IntValue(this, name, defaultValue, min, max); }
        public BooleanValue define(String name, boolean defaultValue) { return new BooleanValue(this, name, defaultValue); }

        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return new ConfigValue<>(this, name, defaultValue, raw -> raw instanceof List<?> list && list.stream().allMatch(elementValidator));
        }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(new ArrayList<>(values)); }
    }
}
