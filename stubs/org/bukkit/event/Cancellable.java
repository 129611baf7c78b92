// Stand-in of the Bukkit API (see README): only what MergedMob and the stand-in server call.
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}
