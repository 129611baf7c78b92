// Stand-in of the Bukkit API (see README): only what MergedMob and the stand-in server call.
package org.bukkit.inventory;

public interface EntityEquipment {
    ItemStack getItemInHand();

    void setItemInHand(ItemStack stack);

    /** Boots, leggings, chestplate, helmet; empty slots hold AIR. */
    ItemStack[] getArmorContents();

    void setArmorContents(ItemStack[] items);
}
