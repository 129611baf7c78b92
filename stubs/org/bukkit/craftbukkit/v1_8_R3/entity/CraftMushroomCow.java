// Stand-in of the 1.8 server (see README), not the real one: only what MergedMob and the console need.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;

public final class CraftMushroomCow extends CraftAgeable {
    public CraftMushroomCow(Location location) {
        super(location, EntityType.MUSHROOM_COW, 10);
    }
}
