// Stand-in of the 1.8 server (see README), not the real one: only what MergedMob and the console need.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.server.v1_8_R3.EntityLiving;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftChicken;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftCow;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftCreeper;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftItem;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftLivingEntity;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftMushroomCow;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftSheep;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftSlime;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftZombie;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public final class CraftWorld implements World {
    private final CraftServer server;
    private final String name;
    private final List<Entity> entities = new ArrayList<Entity>();

    CraftWorld(CraftServer server, String name) {
        this.server = server;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The entities still valid; the dead and removed are dropped. */
    public List<Entity> getEntities() {
        entities.removeIf(entity -> !entity.isValid());
        return new ArrayList<Entity>(entities);
    }

    public List<LivingEntity> getLivingEntities() {
        List<LivingEntity> living = new ArrayList<LivingEntity>();
        for (Entity entity : getEntities())
            if (entity instanceof LivingEntity) living.add((LivingEntity) entity);
        return living;
    }

    /** The entities in the box of half-sizes x, y, z around location, its bounds included. */
    public Collection<Entity> getNearbyEntities(Location location, double x, double y, double z) {
        List<Entity> nearby = new ArrayList<Entity>();
        for (Entity entity : getEntities()) {
            Location l = entity.getLocation();
            if (Math.abs(l.getX() - location.getX()) <= x && Math.abs(l.getY() - location.getY()) <= y
                    && Math.abs(l.getZ() - location.getZ()) <= z) nearby.add(entity);
        }
        return nearby;
    }

    public Entity spawnEntity(Location location, EntityType type) {
        return spawn(createEntity(type, location), SpawnReason.CUSTOM);
    }

    /** A new mob, not yet in the world: spawn adds it. */
    public CraftLivingEntity createEntity(EntityType type, Location location) {
        switch (type) {
            case ZOMBIE: return new CraftZombie(location);
            case CREEPER: return new CraftCreeper(location);
            case SLIME: return new CraftSlime(location);
            case SHEEP: return new CraftSheep(location);
            case CHICKEN: return new CraftChicken(location);
            case COW: return new CraftCow(location);
            case MUSHROOM_COW: return new CraftMushroomCow(location);
            default: throw new IllegalArgumentException("The stand-in cannot spawn " + type);
        }
    }

    public CraftLivingEntity spawn(CraftLivingEntity entity, SpawnReason reason) {
        ((EntityLiving) entity.getHandle()).fromMobSpawner = reason == SpawnReason.SPAWNER;
        server.getPluginManager().callEvent(new CreatureSpawnEvent(entity, reason));
        // The mob is added even if a listener cancels the spawn event, unlike the server, where a
        // cancelled CreatureSpawnEvent keeps it out of the world.
        entities.add(entity);
        return entity;
    }

    public Item dropItemNaturally(Location location, ItemStack item) {
        return dropItem(location, item, new Vector(0, 0, 0));
    }

    public Item dropItem(Location location, ItemStack item, Vector velocity) {
        CraftItem entity = new CraftItem(location, item, velocity);
        server.getPluginManager().callEvent(new ItemSpawnEvent(entity, location));
        // The item is added even if a listener cancels the ItemSpawnEvent, unlike the server,
        // where a cancelled event keeps the item out of the world.
        entities.add(entity);
        return entity;
    }
}
