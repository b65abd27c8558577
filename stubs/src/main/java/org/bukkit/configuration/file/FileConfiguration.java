// Stand-in for the Bukkit API (see the README): only what this project calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** YAML values read from a file, over defaults read from elsewhere. A dotted path reaches into nested sections. */
public class FileConfiguration {
    private final FileConfigurationOptions options = new FileConfigurationOptions();
    private final Map<String, Object> values;
    private final Map<String, Object> defaults;

    /** Reads file (no values when it is missing) over the YAML of defaults (none when null). */
    public FileConfiguration(File file, InputStream defaults) throws IOException {
        this.values = file.exists() ? read(Files.newInputStream(file.toPath())) : new LinkedHashMap<>();
        this.defaults = defaults == null ? new LinkedHashMap<>() : read(defaults);
    }

    private static Map<String, Object> read(InputStream in) throws IOException {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            Object root = new Yaml().load(reader);
            // A top level that is not a map gives no values here; Bukkit rejects such a file as
            // invalid.
            return root instanceof Map ? cast(root) : new LinkedHashMap<>();
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Object section) {
        return (Map<String, Object>) section;
    }

    public FileConfigurationOptions options() {
        return options;
    }

    /** True only where the value, or else its default, is the boolean true. */
    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    /** The value, or else its default, as text; null where neither exists. */
    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    private Object get(String path) {
        Object value = find(values, path);
        return value != null ? value : find(defaults, path);
    }

    private static Object find(Map<String, Object> root, String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map)) {
                return null;
            }
            // Keys are matched as parsed, so a number or boolean key is never found; Bukkit turns
            // every key into text.
            value = cast(value).get(key);
        }
        return value;
    }

    /** Writes the values to file, with the missing defaults first copied in while copyDefaults is on. */
    public void save(File file) throws IOException {
        if (options.copyDefaults()) {
            copyMissing(defaults, values);
        }
        file.getParentFile().mkdirs();
        DumperOptions style = new DumperOptions();
        style.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            new Yaml(style).dump(values, writer);
        }
    }

    private static void copyMissing(Map<String, Object> from, Map<String, Object> to) {
        for (Map.Entry<String, Object> entry : from.entrySet()) {
            Object present = to.get(entry.getKey());
            if (present == null) {
                to.put(entry.getKey(), entry.getValue());
            } else if (present instanceof Map && entry.getValue() instanceof Map) {
                copyMissing(cast(entry.getValue()), cast(present));
            }
        }
    }
}
