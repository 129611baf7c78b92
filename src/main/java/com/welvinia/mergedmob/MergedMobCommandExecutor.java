/*
 * Handles the mergedmob command: help text built from the HelpMessages config section, a debug
 * toggle, and a config reload. Every path returns true, so Bukkit never prints the command's usage
 * line, even for unknown subcommands or refused senders.
 */
package com.welvinia.mergedmob;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permissible;

public class MergedMobCommandExecutor implements CommandExecutor {

    private MergedMob plugin;

    public MergedMobCommandExecutor(MergedMob plugin) {
        this.plugin = plugin;
    }

    private static boolean checkPermission(Permissible p, String permission) {
        if (p.hasPermission(permission)) return true;
        return false;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // HELP
        if (args == null || (args.length == 0 || (args.length == 1 && args[0].equalsIgnoreCase("help")))) {//All can use commands
            plugin.getConfig().addDefault("HelpMessages", null);
            ConfigurationSection helpCfg = plugin.getConfig().getConfigurationSection("HelpMessages");
            if (helpCfg != null) {
                for (String key : helpCfg.getKeys(false)) {
                    String permission;
                    // An entry with a permission key is shown only to senders who hold that
                    // permission; an entry without one is shown to everyone.
                    if ((permission = helpCfg.getString(key + ".permission", null)) != null) {
                        if (!checkPermission(sender, permission)) {
                            continue;
                        }
                    }
                    // Translates '&' colour codes, then replaces %version% with the plugin's
                    // version.
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                            helpCfg.getString(key + ".msg")).replace("%version%", plugin.getDescription().getVersion()));

                }
            } else {

                // Without a HelpMessages section, only this header line is sent.
                sender.sendMessage("=== " +
                        ChatColor.YELLOW + "[" +
                        ChatColor.GREEN + "MergedMob Commands List (" + plugin.getDescription().getVersion() + ")" +
                        ChatColor.YELLOW + "] " +
                        ChatColor.RESET + "===");

            }

            return true;
        }

        //  COMMANDS
        switch (args[0].toLowerCase()) {
            // DEBUG
            case "debug":
                // Only operator players or the console can toggle debug; anyone else is silently
                // ignored.
                if ((sender instanceof Player && sender.isOp()) || sender instanceof ConsoleCommandSender) {
                    if (args.length > 1) {
                        if (args[0].equalsIgnoreCase("debug")) {
                            // parseBoolean gives true only for "true" in any letter case, so any
                            // other word turns debug off.
                            MergedMob.DEBUG = Boolean.parseBoolean(args[1]);
                            MergedMob.LOGGER.info("[MergedMob] turned the DEBUG mode " + MergedMob.DEBUG);
                        }
                    }
                }
                break;
            case "reload":
                // Players need mergedmob.reload, while the console always may reload. The file is
                // re-read, and loadConfig copies it into the same MobMerger object that the task
                // and listener hold.
                if ((sender instanceof Player && checkPermission(sender, "mergedmob.reload")) || sender instanceof ConsoleCommandSender) {
                    MobMerger settings = this.plugin.settings;
                    settings.plugin.reloadConfig();
                    settings.loadConfig(settings.plugin.getConfig());
                    sender.sendMessage(ChatColor.AQUA + "[MergedMob] Success: config file is reloaded.");
                }
                break;
        }

        // when an invalid sub-command is given, return as having handled the command
        return true;
    }
}
