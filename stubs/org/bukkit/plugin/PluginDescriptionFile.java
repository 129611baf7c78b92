// Stand-in of the Bukkit API (see README): only what MergedMob and the stand-in server call.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** What plugin.yml says of a plug-in. */
public final class PluginDescriptionFile {
    private final Map<?, ?> map;

    public PluginDescriptionFile(InputStream stream) {
        map = new Yaml().load(stream);
    }

    public String getName() {
        return String.valueOf(map.get("name"));
    }

    public String getVersion() {
        return String.valueOf(map.get("version"));
    }

    public String getMain() {
        return String.valueOf(map.get("main"));
    }

    public Map<?, ?> getCommands() {
        Object commands = map.get("commands");
        return commands instanceof Map ? (Map<?, ?>) commands : Collections.emptyMap();
    }
}
