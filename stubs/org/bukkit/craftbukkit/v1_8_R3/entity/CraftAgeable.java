// Stand-in of the 1.8 server (see README), not the real one: only what MergedMob and the console need.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import org.bukkit.Location;
import org.bukkit.entity.Ageable;
import org.bukkit.entity.EntityType;

/** A negative age is a baby's. */
public abstract class CraftAgeable extends CraftLivingEntity implements Ageable {
    private int age;

    protected CraftAgeable(Location location, EntityType type, double maxHealth) {
        super(location, type, maxHealth);
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public boolean isAdult() {
        return age >= 0;
    }
}
