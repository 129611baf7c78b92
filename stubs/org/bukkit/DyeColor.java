// Stand-in of the Bukkit API (see README): only what MergedMob and the stand-in server call.
package org.bukkit;

public enum DyeColor {
    WHITE, ORANGE, MAGENTA, LIGHT_BLUE, YELLOW, LIME, PINK, GRAY, SILVER, CYAN, PURPLE, BLUE, BROWN, GREEN, RED, BLACK;

    public byte getWoolData() {
        return (byte) ordinal();
    }
}
