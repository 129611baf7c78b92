// Stand-in of the 1.8 server (see README), not the real one: only what MergedMob and the console need.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.io.PrintStream;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/** The console's player: what it is sent prints; an op has every permission, others none. */
public final class CraftPlayer extends CraftLivingEntity implements Player {
    private final PrintStream out;
    private boolean op;

    public CraftPlayer(Location location, PrintStream out) {
        super(location, EntityType.PLAYER, 20);
        this.out = out;
    }

    public ItemStack getItemInHand() {
        return getEquipment().getItemInHand();
    }

    public boolean isOp() {
        return op;
    }

    public void setOp(boolean value) {
        op = value;
    }

    public boolean hasPermission(String name) {
        return op;
    }

    public void sendMessage(String message) {
        out.println(message);
    }
}
