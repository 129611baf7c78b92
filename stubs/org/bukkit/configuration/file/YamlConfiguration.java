// Stand-in of the Bukkit API (see README): only what MergedMob and the stand-in server call.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {
    private YamlConfiguration(Map<?, ?> map) {
        super(map);
    }

    /** Reads a YAML file; one that cannot be read gives an empty configuration, as it logs. */
    public static YamlConfiguration loadConfiguration(File file) {
        try (InputStream in = new FileInputStream(file)) {
            Object root = new Yaml().load(in);
            return new YamlConfiguration(root instanceof Map ? (Map<?, ?>) root : new LinkedHashMap<String, Object>());
        } catch (IOException | YAMLException e) {
            Logger.getLogger("Minecraft").log(Level.SEVERE, "Cannot load " + file, e);
            return new YamlConfiguration(new LinkedHashMap<String, Object>());
        }
    }
}
