/* Stand-in for Bukkit's FileConfiguration: YAML values from a file, with defaults beneath them. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration
{
    private final FileConfigurationOptions options = new FileConfigurationOptions();
    private final Map<String, Object> values;
    private final Map<String, Object> defaults;

    public FileConfiguration(File file, InputStream defaults) throws IOException
    {
        values = file.exists() ? read(new FileInputStream(file)) : new LinkedHashMap<String, Object>();
        this.defaults = read(defaults);
    }

    private static Map<String, Object> read(InputStream in) throws IOException
    {
        try (InputStream stream = in)
        {
            Map<String, Object> map = new Yaml().load(stream);
            return map == null ? new LinkedHashMap<String, Object>() : map;
        }
    }

    public FileConfigurationOptions options()
    {
        return options;
    }

    public int getInt(String path)
    {
        Object value = get(values, path);
        if (value == null)
        {
            value = get(defaults, path);
        }
        // A stored value that is not a number gives 0 here, while Bukkit then falls back to the
        // default's number.
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    private static Object get(Object section, String path)
    {
        for (String key : path.split("\\."))
        {
            section = section instanceof Map ? ((Map<?, ?>) section).get(key) : null;
        }
        return section;
    }

    public void save(File file) throws IOException
    {
        Map<String, Object> saved = new LinkedHashMap<String, Object>();
        if (options.copyDefaults)
        {
            saved.putAll(defaults);
        }
        saved.putAll(values);
        try (Writer writer = new FileWriter(file))
        {
            new Yaml().dump(saved, writer);
        }
    }
}
