// Stand-in of the Bukkit API (see README): only what MergedMob and the stand-in server call.
package org.bukkit;

public enum Material {
    AIR, EGG, WOOL, NAME_TAG, IRON_SWORD, DIAMOND_SWORD, LEATHER_HELMET, IRON_HELMET, RED_MUSHROOM
}
