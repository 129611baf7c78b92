// Stand-in of the 1.8 server (see README), not the real one: only what MergedMob and the console need.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Zombie;

public final class CraftZombie extends CraftLivingEntity implements Zombie {
    private boolean baby, villager;

    public CraftZombie(Location location) {
        super(location, EntityType.ZOMBIE, 20);
    }

    public boolean isBaby() {
        return baby;
    }

    public void setBaby(boolean flag) {
        baby = flag;
    }

    public boolean isVillager() {
        return villager;
    }

    public void setVillager(boolean flag) {
        villager = flag;
    }
}
