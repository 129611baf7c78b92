// Stand-in of the 1.8 server (see README), not the real one: only what MergedMob and the console need.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Slime;

/** A slime's max health is its size squared; a new size heals it to that. */
public final class CraftSlime extends CraftLivingEntity implements Slime {
    private int size = 1;

    public CraftSlime(Location location) {
        super(location, EntityType.SLIME, 1);
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
        maxHealth = size * size;
        setHealth(maxHealth);
    }
}
