// Stand-in of the 1.8 server (see README), not the real one: only what MergedMob and the console need.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;

/** Hands out and keeps copies; an empty slot reads as AIR. */
public final class CraftEntityEquipment implements EntityEquipment {
    private ItemStack hand;
    private final ItemStack[] armor = new ItemStack[4];

    private static ItemStack copy(ItemStack stack) {
        return stack == null ? new ItemStack(Material.AIR, 0) : stack.clone();
    }

    public ItemStack getItemInHand() {
        return copy(hand);
    }

    public void setItemInHand(ItemStack stack) {
        hand = copy(stack);
    }

    public ItemStack[] getArmorContents() {
        ItemStack[] items = new ItemStack[armor.length];
        for (int i = 0; i < armor.length; i++) items[i] = copy(armor[i]);
        return items;
    }

    public void setArmorContents(ItemStack[] items) {
        for (int i = 0; i < armor.length; i++) armor[i] = copy(i < items.length ? items[i] : null);
    }
}
