// Stand-in of the Bukkit API (see README): only what MergedMob and the stand-in server call.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** A section over the nested maps that a YAML file reads into; paths join keys with dots. */
public class MemorySection implements ConfigurationSection {
    private final Map<?, ?> map;
    private final Map<String, Object> defaults = new HashMap<String, Object>();

    public MemorySection(Map<?, ?> map) {
        this.map = map;
    }

    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<String>();
        for (Map.Entry<?, ?> e : map.entrySet()) {
            keys.add(String.valueOf(e.getKey()));
            if (deep && e.getValue() instanceof Map)
                for (String key : new MemorySection((Map<?, ?>) e.getValue()).getKeys(true))
                    keys.add(e.getKey() + "." + key);
        }
        return keys;
    }

    public Object get(String path) {
        return get(path, defaults.get(path));
    }

    /**
     * Unlike Bukkit, which returns a nested section as a ConfigurationSection, this stub returns
     * the raw Map.
     */
    public Object get(String path, Object def) {
        Object value = map;
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map)) return def;
            value = ((Map<?, ?>) value).get(key);
        }
        return value == null ? def : value;
    }

    public void addDefault(String path, Object value) {
        defaults.put(path, value);
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public String getString(String path, String def) {
        Object value = get(path, def);
        return value == null ? null : value.toString();
    }

    public int getInt(String path, int def) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : def;
    }

    public boolean getBoolean(String path, boolean def) {
        Object value = get(path);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    public double getDouble(String path, double def) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).doubleValue() : def;
    }

    /**
     * Bukkit keeps only strings and primitive wrappers and skips null, while this stub turns every
     * element, null too, into String.valueOf.
     */
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<String>();
        Object value = get(path);
        if (value instanceof List)
            for (Object o : (List<?>) value) list.add(String.valueOf(o));
        return list;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof Map ? new MemorySection((Map<?, ?>) value) : null;
    }
}
