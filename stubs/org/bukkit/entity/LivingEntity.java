// Stand-in of the Bukkit API (see README): only what MergedMob and the stand-in server call.
package org.bukkit.entity;

import org.bukkit.inventory.EntityEquipment;

public interface LivingEntity extends Entity {
    double getHealth();

    void setHealth(double health);

    double getMaxHealth();

    EntityEquipment getEquipment();
}
