// Stand-in of the 1.8 server (see README), not the real one: only what MergedMob and the console need.
package net.minecraft.server.v1_8_R3;

public final class ItemStack {
    /** The item, amount, damage and display name; the tag is kept apart. */
    public final org.bukkit.inventory.ItemStack item;
    private NBTTagCompound tag;

    public ItemStack(org.bukkit.inventory.ItemStack item, NBTTagCompound tag) {
        this.item = item;
        this.tag = tag;
    }

    public NBTTagCompound getTag() {
        return tag;
    }

    public void setTag(NBTTagCompound tag) {
        this.tag = tag;
    }
}
