// Stand-in of the Bukkit API (see README): only what MergedMob and the stand-in server call.
package org.bukkit.scheduler;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    private BukkitTask task;

    /** Runs this on the server's tick, first after delay ticks, then every period ticks. */
    public synchronized BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        return task = ((CraftServer) plugin.getServer()).runTaskTimer(this, delay, period);
    }

    public synchronized void cancel() {
        task.cancel();
    }
}
