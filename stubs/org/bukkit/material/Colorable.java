// Stand-in of the Bukkit API (see README): only what MergedMob and the stand-in server call.
package org.bukkit.material;

import org.bukkit.DyeColor;

public interface Colorable {
    DyeColor getColor();

    void setColor(DyeColor color);
}
