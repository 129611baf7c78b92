// Stand-in of the Bukkit API (see README): only what MergedMob and the stand-in server call.
package org.bukkit.entity;

public interface Zombie extends Creature {
    boolean isBaby();

    void setBaby(boolean flag);

    boolean isVillager();

    void setVillager(boolean flag);
}
