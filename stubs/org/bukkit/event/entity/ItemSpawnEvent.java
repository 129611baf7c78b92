// Stand-in of the Bukkit API (see README): only what MergedMob and the stand-in server call.
package org.bukkit.event.entity;

import org.bukkit.Location;
import org.bukkit.entity.Item;

public class ItemSpawnEvent extends EntityEvent {
    private final Location location;

    public ItemSpawnEvent(Item spawnee, Location loc) {
        super(spawnee);
        location = loc;
    }

    @Override
    public Item getEntity() {
        return (Item) entity;
    }

    public Location getLocation() {
        return location;
    }
}
