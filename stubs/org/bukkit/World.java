// Stand-in of the Bukkit API (see README): only what MergedMob and the stand-in server call.
package org.bukkit;

import java.util.Collection;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;

public interface World {
    String getName();

    List<LivingEntity> getLivingEntities();

    Entity spawnEntity(Location location, EntityType type);

    Collection<Entity> getNearbyEntities(Location location, double x, double y, double z);

    Item dropItemNaturally(Location location, ItemStack item);
}
