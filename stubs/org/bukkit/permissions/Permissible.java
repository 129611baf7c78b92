// Stand-in of the Bukkit API (see README): only what MergedMob and the stand-in server call.
package org.bukkit.permissions;

public interface Permissible {
    boolean isOp();

    boolean hasPermission(String name);
}
