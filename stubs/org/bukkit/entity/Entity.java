// Stand-in of the Bukkit API (see README): only what MergedMob and the stand-in server call.
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.metadata.Metadatable;
import org.bukkit.util.Vector;

/**
 * Unlike Bukkit's Entity, this stub declares far fewer members, with no teleport or getEntityId.
 */
public interface Entity extends Metadatable {
    Location getLocation();

    Vector getVelocity();

    World getWorld();

    List<Entity> getNearbyEntities(double x, double y, double z);

    void remove();

    boolean isValid();

    UUID getUniqueId();

    void setLastDamageCause(EntityDamageEvent event);

    EntityDamageEvent getLastDamageCause();

    EntityType getType();

    void setCustomName(String name);

    String getCustomName();

    void setCustomNameVisible(boolean flag);

    boolean isCustomNameVisible();
}
