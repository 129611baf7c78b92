// Stand-in of the 1.8 server (see README), not the real one: only what MergedMob and the console need.
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

/** Two worlds, one plug-in, one player, and a tick that runs the tasks due. */
public final class CraftServer implements Server {
    private final List<World> worlds = new ArrayList<World>();
    private final PluginManager pluginManager = new SimplePluginManager();
    private final List<Task> tasks = new ArrayList<Task>();
    private long currentTick;
    private JavaPlugin plugin;
    public final CraftPlayer player;
    public final ConsoleCommandSender console;

    public CraftServer(final PrintStream out) {
        worlds.add(new CraftWorld(this, "world"));
        worlds.add(new CraftWorld(this, "world_nether"));
        player = new CraftPlayer(new Location(worlds.get(0), 0, 64, 0), out);
        console = new ConsoleCommandSender() {
            public boolean isOp() {
                return true;
            }

            public boolean hasPermission(String name) {
                return true;
            }

            public void sendMessage(String message) {
                out.println(message);
            }
        };
        Bukkit.setServer(this);
    }

    public List<World> getWorlds() {
        return new ArrayList<World>(worlds);
    }

    public CraftWorld getWorld(String name) {
        for (World world : worlds)
            if (world.getName().equals(name)) return (CraftWorld) world;
        // A name that no world has throws here, unlike Bukkit's getWorld(String), which returns
        // null.
        throw new IllegalArgumentException("No world " + name);
    }

    public CraftEntity getEntity(int id) {
        for (World world : worlds)
            for (Entity entity : ((CraftWorld) world).getEntities())
                if (((CraftEntity) entity).getEntityId() == id) return (CraftEntity) entity;
        throw new IllegalArgumentException("No entity " + id);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** Loads the plug-in that plugin.yml names, gives it its data folder in pluginsFolder, and enables it. */
    public JavaPlugin enablePlugin(File pluginsFolder) throws ReflectiveOperationException {
        PluginDescriptionFile description = new PluginDescriptionFile(CraftServer.class.getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName(description.getMain()).newInstance();
        plugin.init(this, description, new File(pluginsFolder, description.getName()));
        plugin.onEnable();
        return plugin;
    }

    public void disablePlugin() {
        plugin.onDisable();
    }

    /** Runs a line such as "/mergedmob reload"; false when no command of the plug-in has its name. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        String label = words[0].startsWith("/") ? words[0].substring(1) : words[0];
        PluginCommand command = plugin.getCommand(label);
        if (command == null) return false;
        command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
        return true;
    }

    public BukkitTask runTaskTimer(Runnable runnable, long delay, long period) {
        Task task = new Task(runnable, currentTick + delay, period);
        tasks.add(task);
        return task;
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            currentTick++;
            for (Task task : new ArrayList<Task>(tasks)) {
                if (task.cancelled) {
                    tasks.remove(task);
                } else if (task.nextRun <= currentTick) {
                    task.nextRun += task.period;
                    task.runnable.run();
                }
            }
        }
    }

    private static final class Task implements BukkitTask {
        final Runnable runnable;
        final long period;
        long nextRun;
        boolean cancelled;

        Task(Runnable runnable, long nextRun, long period) {
            this.runnable = runnable;
            this.nextRun = nextRun;
            this.period = period;
        }

        public void cancel() {
            cancelled = true;
        }
    }
}
