// Stand-in of the Bukkit API (see README): only what MergedMob and the stand-in server call.
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

public interface ConfigurationSection {
    Set<String> getKeys(boolean deep);

    String getString(String path);

    String getString(String path, String def);

    int getInt(String path, int def);

    boolean getBoolean(String path, boolean def);

    double getDouble(String path, double def);

    List<String> getStringList(String path);

    ConfigurationSection getConfigurationSection(String path);
}
