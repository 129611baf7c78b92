// Stand-in of the 1.8 server (see README), not the real one: only what MergedMob and the console need.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import net.minecraft.server.v1_8_R3.NBTTagCompound;

import org.bukkit.inventory.ItemStack;

/** Copies between the API's item stacks and the server's, whose tag stands apart. */
public final class CraftItemStack {
    public static net.minecraft.server.v1_8_R3.ItemStack asNMSCopy(ItemStack original) {
        ItemStack item = original.clone();
        CraftMetaItem meta = (CraftMetaItem) item.getItemMeta();
        NBTTagCompound tag = meta.tag;
        meta.tag = new NBTTagCompound();
        item.setItemMeta(meta);
        return new net.minecraft.server.v1_8_R3.ItemStack(item, tag.isEmpty() ? null : tag);
    }

    public static ItemStack asBukkitCopy(net.minecraft.server.v1_8_R3.ItemStack original) {
        ItemStack item = original.item.clone();
        CraftMetaItem meta = (CraftMetaItem) item.getItemMeta();
        if (original.getTag() != null) meta.tag = original.getTag().clone();
        item.setItemMeta(meta);
        return item;
    }
}
