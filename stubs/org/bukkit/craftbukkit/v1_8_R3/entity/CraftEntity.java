// Stand-in of the 1.8 server (see README), not the real one: only what MergedMob and the console need.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.Vector;

/** An entity that stays where it was put, in the world of its location. */
public abstract class CraftEntity implements Entity {
    private static int lastId;
    private final int id = ++lastId;
    private final UUID uuid = UUID.randomUUID();
    private final Location location;
    private final EntityType type;
    private final net.minecraft.server.v1_8_R3.Entity handle;
    private final Map<String, List<MetadataValue>> metadata = new HashMap<String, List<MetadataValue>>();
    private EntityDamageEvent lastDamageCause;
    private String customName;
    private boolean customNameVisible, removed;

    protected CraftEntity(Location location, EntityType type, net.minecraft.server.v1_8_R3.Entity handle) {
        this.location = location;
        this.type = type;
        this.handle = handle;
    }

    public int getEntityId() {
        return id;
    }

    public net.minecraft.server.v1_8_R3.Entity getHandle() {
        return handle;
    }

    public Location getLocation() {
        // The stored Location itself is returned, so changing it moves the entity; the server
        // returns a new Location on each call.
        return location;
    }

    public Vector getVelocity() {
        // This is always zero here, unlike the server, which gives the entity's current motion.
        return new Vector(0, 0, 0);
    }

    public World getWorld() {
        return location.getWorld();
    }

    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> nearby = new ArrayList<Entity>(getWorld().getNearbyEntities(location, x, y, z));
        nearby.remove(this);
        return nearby;
    }

    public void remove() {
        removed = true;
    }

    public boolean isValid() {
        return !removed;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public void setLastDamageCause(EntityDamageEvent event) {
        lastDamageCause = event;
    }

    public EntityDamageEvent getLastDamageCause() {
        return lastDamageCause;
    }

    public EntityType getType() {
        return type;
    }

    public void setCustomName(String name) {
        customName = name;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomNameVisible(boolean flag) {
        customNameVisible = flag;
    }

    public boolean isCustomNameVisible() {
        return customNameVisible;
    }

    /** One value per key and owning plug-in: a new one takes the old one's place. */
    public void setMetadata(String metadataKey, MetadataValue newMetadataValue) {
        removeMetadata(metadataKey, newMetadataValue.getOwningPlugin());
        metadata.computeIfAbsent(metadataKey, key -> new ArrayList<MetadataValue>()).add(newMetadataValue);
    }

    public List<MetadataValue> getMetadata(String metadataKey) {
        return new ArrayList<MetadataValue>(metadata.getOrDefault(metadataKey, new ArrayList<MetadataValue>()));
    }

    public boolean hasMetadata(String metadataKey) {
        return !getMetadata(metadataKey).isEmpty();
    }

    public void removeMetadata(String metadataKey, Plugin owningPlugin) {
        if (metadata.containsKey(metadataKey))
            metadata.get(metadataKey).removeIf(value -> value.getOwningPlugin() == owningPlugin);
    }
}
