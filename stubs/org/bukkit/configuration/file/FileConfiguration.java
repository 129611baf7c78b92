// Stand-in of the Bukkit API (see README): only what MergedMob and the stand-in server call.
package org.bukkit.configuration.file;

import java.util.Map;

import org.bukkit.configuration.MemorySection;

public abstract class FileConfiguration extends MemorySection {
    protected FileConfiguration(Map<?, ?> map) {
        super(map);
    }
}
