// Stand-in of the Bukkit API (see README): only what MergedMob and the stand-in server call.
package org.bukkit.command;

import org.bukkit.permissions.Permissible;

public interface CommandSender extends Permissible {
    void sendMessage(String message);
}
