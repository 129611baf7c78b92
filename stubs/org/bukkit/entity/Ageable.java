// Stand-in of the Bukkit API (see README): only what MergedMob and the stand-in server call.
package org.bukkit.entity;

public interface Ageable extends Creature {
    int getAge();

    void setAge(int age);

    boolean isAdult();
}
