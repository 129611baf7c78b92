// Stand-in of the Bukkit API (see README): only what MergedMob and the stand-in server call.
package org.bukkit.entity;

import org.bukkit.material.Colorable;

public interface Sheep extends Ageable, Colorable {
    boolean isSheared();

    void setSheared(boolean flag);
}
