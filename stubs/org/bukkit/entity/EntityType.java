// Stand-in of the Bukkit API (see README): only what MergedMob and the stand-in server call.
package org.bukkit.entity;

public enum EntityType {
    DROPPED_ITEM, PLAYER, ZOMBIE, CREEPER, SLIME, SHEEP, CHICKEN, COW, MUSHROOM_COW
}
