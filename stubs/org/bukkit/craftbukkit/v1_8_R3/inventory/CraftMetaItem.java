// Stand-in of the 1.8 server (see README), not the real one: only what MergedMob and the console need.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import java.util.Objects;

import net.minecraft.server.v1_8_R3.NBTTagCompound;

import org.bukkit.inventory.meta.ItemMeta;

public final class CraftMetaItem implements ItemMeta {
    private String displayName;
    /** The tags that the API has no member for. */
    NBTTagCompound tag = new NBTTagCompound();

    public boolean hasDisplayName() {
        return displayName != null;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String name) {
        displayName = name;
    }

    public boolean isEmpty() {
        return displayName == null && tag.isEmpty();
    }

    @Override
    public CraftMetaItem clone() {
        CraftMetaItem copy = new CraftMetaItem();
        copy.displayName = displayName;
        copy.tag = tag.clone();
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CraftMetaItem && Objects.equals(displayName, ((CraftMetaItem) o).displayName)
                && tag.equals(((CraftMetaItem) o).tag);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, tag);
    }
}
