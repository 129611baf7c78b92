// Stand-in of the Bukkit API (see README): only what MergedMob and the stand-in server call.
package org.bukkit.entity;

public interface Slime extends LivingEntity {
    int getSize();

    void setSize(int size);
}
