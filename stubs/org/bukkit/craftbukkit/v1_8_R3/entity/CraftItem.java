// Stand-in of the 1.8 server (see README), not the real one: only what MergedMob and the console need.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.minecraft.server.v1_8_R3.Entity;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

/** An item lying in the world. */
public final class CraftItem extends CraftEntity implements Item {
    private final Vector velocity;
    private ItemStack stack;

    public CraftItem(Location location, ItemStack stack, Vector velocity) {
        super(location, EntityType.DROPPED_ITEM, new Entity());
        this.stack = stack.clone();
        this.velocity = velocity;
    }

    @Override
    public Vector getVelocity() {
        return velocity;
    }

    public ItemStack getItemStack() {
        return stack.clone();
    }

    public void setItemStack(ItemStack stack) {
        this.stack = stack.clone();
    }
}
