// Stand-in of the Bukkit API (see README): only what MergedMob and the stand-in server call.
package org.bukkit.material;

import org.bukkit.DyeColor;

public class Wool {
    private final DyeColor color;

    public Wool(DyeColor color) {
        this.color = color;
    }

    public byte getData() {
        return color.getWoolData();
    }
}
