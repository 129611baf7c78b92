// Stand-in of the Bukkit API (see README): only what MergedMob and the stand-in server call.
package org.bukkit.plugin;

import org.bukkit.Server;

public interface Plugin {
    PluginDescriptionFile getDescription();

    Server getServer();
}
