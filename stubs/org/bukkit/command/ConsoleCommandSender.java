// Stand-in of the Bukkit API (see README): only what MergedMob and the stand-in server call.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
