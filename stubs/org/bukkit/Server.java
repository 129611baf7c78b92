// Stand-in of the Bukkit API (see README): only what MergedMob and the stand-in server call.
package org.bukkit;

import java.util.List;

import org.bukkit.plugin.PluginManager;

public interface Server {
    List<World> getWorlds();

    PluginManager getPluginManager();
}
