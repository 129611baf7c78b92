// Stand-in of the Bukkit API (see README): only what MergedMob and the stand-in server call.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftMetaItem;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private short durability;
    private CraftMetaItem meta = new CraftMetaItem();

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0, null);
    }

    /** A data value (a wool's colour, say) takes the place of the damage, as on the server. */
    public ItemStack(Material type, int amount, short damage, Byte data) {
        this.type = type;
        this.amount = amount;
        this.durability = data != null ? data : damage;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public short getDurability() {
        return durability;
    }

    public boolean hasItemMeta() {
        return !meta.isEmpty();
    }

    /**
     * Never null here, even for AIR, whereas Bukkit gives null for an AIR stack.
     */
    public ItemMeta getItemMeta() {
        return meta.clone();
    }

    /**
     * This always returns true and throws on null; Bukkit clears the meta on null and returns
     * false when the meta doesn't fit the type.
     */
    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = ((CraftMetaItem) itemMeta).clone();
        return true;
    }

    @Override
    public ItemStack clone() {
        try {
            ItemStack copy = (ItemStack) super.clone();
            copy.meta = meta.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ItemStack)) return false;
        ItemStack other = (ItemStack) o;
        return type == other.type && amount == other.amount && durability == other.durability && meta.equals(other.meta);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, durability, meta);
    }

    @Override
    public String toString() {
        // Bukkit writes ItemStack{TYPE x amount} instead.
        return type + (durability != 0 ? ":" + durability : "") + " x" + amount;
    }
}
