// Stand-in of the 1.8 server (see README), not the real one: only what MergedMob and the console need.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import org.bukkit.DyeColor;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Sheep;

public final class CraftSheep extends CraftAgeable implements Sheep {
    private DyeColor color = DyeColor.WHITE;
    private boolean sheared;

    public CraftSheep(Location location) {
        super(location, EntityType.SHEEP, 8);
    }

    public DyeColor getColor() {
        return color;
    }

    public void setColor(DyeColor color) {
        this.color = color;
    }

    public boolean isSheared() {
        return sheared;
    }

    public void setSheared(boolean flag) {
        sheared = flag;
    }
}
