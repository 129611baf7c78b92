// Stand-in of the Bukkit API (see README): only what MergedMob and the stand-in server call.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public interface MetadataValue {
    Object value();

    Plugin getOwningPlugin();
}
