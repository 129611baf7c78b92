// Stand-in of the 1.8 server (see README), not the real one: only what MergedMob and the console need.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.minecraft.server.v1_8_R3.EntityLiving;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftEntityEquipment;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.EntityEquipment;

/** A mob that spawns at full health and is dead, no longer valid, at 0. */
public abstract class CraftLivingEntity extends CraftEntity implements LivingEntity {
    private final EntityEquipment equipment = new CraftEntityEquipment();
    protected double maxHealth;
    private double health;

    protected CraftLivingEntity(Location location, EntityType type, double maxHealth) {
        super(location, type, new EntityLiving());
        this.maxHealth = health = maxHealth;
    }

    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        if (health < 0 || health > maxHealth)
            throw new IllegalArgumentException("Health must be between 0 and " + maxHealth + ", not " + health);
        this.health = health;
    }

    public double getMaxHealth() {
        return maxHealth;
    }

    public EntityEquipment getEquipment() {
        return equipment;
    }

    @Override
    public boolean isValid() {
        return health > 0 && super.isValid();
    }
}
