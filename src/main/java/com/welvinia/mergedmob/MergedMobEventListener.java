/*
 * Handles entity events so that merged stacks behave like groups. It tags spawned mobs' equipment,
 * records spawner mobs, and splits or kills stacks on death, explosion and shearing. It also
 * stores health between hits, scales egg drops by stack size, and blocks name tags whose names
 * read as stack amounts. Stack state lives in MobMerger's static fields and in the plugin's shared
 * settings object, which these handlers read and write.
 */
package com.welvinia.mergedmob;

import java.util.UUID;

import org.bukkit.DyeColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Creature;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Slime;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerShearEntityEvent;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.Colorable;
import org.bukkit.material.Wool;

public class MergedMobEventListener implements Listener {

    private MergedMob plugin;

    public MergedMobEventListener(MergedMob plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onMobSpawn(CreatureSpawnEvent event) {
        final LivingEntity entity = event.getEntity();
        final UUID uid = entity.getUniqueId();
        // Only Creature mobs are tagged. Each non-air armour piece and the held item are replaced
        // by the stack ItemNbt.setString returns under MobMerger's equipment key.
        if (entity instanceof Creature) {
            EntityEquipment equipment = ((Creature) entity).getEquipment();

            ItemStack[] armors = equipment.getArmorContents();
            for (int i = 0; i < armors.length; ++i) {
                ItemStack armor = armors[i];
                if (armor != null && armor.getType() != Material.AIR)
                    armors[i] = ItemNbt.setString(armor, MobMerger.equipmentKey, MobMerger.equipmentValueKey);
            }
            // The array is written back so that the tagged stacks are applied to the mob.
            equipment.setArmorContents(armors);

            ItemStack hand = equipment.getItemInHand();
            if (hand != null && hand.getType() != Material.AIR)
                hand = ItemNbt.setString(hand, MobMerger.equipmentKey, MobMerger.equipmentValueKey);
            equipment.setItemInHand(hand);
        }
        // In spawner-only mode, each mob spawned by a spawner has its UUID recorded in
        // MobMerger.mergedEntities.
        if ((plugin.settings.mergeOnlySpawnerMobs) &&
                (event.getSpawnReason() == CreatureSpawnEvent.SpawnReason.SPAWNER) && (!MobMerger.mergedEntities.contains(uid))) {
            MobMerger.mergedEntities.add(uid);
        }
    }

    @EventHandler(priority = EventPriority.LOW)
    public void onEntityDeath(EntityDeathEvent event) {
        final LivingEntity entity = event.getEntity();
        // Players and mobs that MobMerger.isStacked rejects are left to default handling.
        if ((entity.getType() == EntityType.PLAYER) || (!MobMerger.isStacked(entity))) return;
        EntityDamageEvent ede = entity.getLastDamageCause();
        // A mob with no recorded damage cause gets an empty cause name.
        String cause = ede != null ? ede.getCause().name() : "";
        // Causes listed in causesToKillOne, and every slime, take the splitOff path. Other deaths
        // use handleDeath only when enableKillAll is on, and splitOff otherwise. LOW priority runs
        // this handler before NORMAL-priority ones.
        if (MobMerger.causesToKillOne.contains(cause) || (entity instanceof Slime)) {
            MobMerger.splitOff(entity);
        } else if (plugin.settings.enableKillAll) {
            MobMerger.handleDeath(entity, event);
        } else {
            MobMerger.splitOff(entity);
        }
    }

    @EventHandler(priority = EventPriority.LOW)
    public void onEntityExplode(EntityExplodeEvent event) {
        Entity entity = event.getEntity();
        // Any stacked living entity that explodes is split off, whatever the kill-all setting.
        if ((!(entity instanceof LivingEntity)) || (entity.getType() == EntityType.PLAYER) || (!MobMerger.isStacked((LivingEntity) entity))) return;

        MobMerger.splitOff((LivingEntity) entity);
    }

    /**
     * The amount stored is current health minus the event damage, e.g. 20 − 6 = 14. Nothing is
     * stored when the damage reaches current health, as that blow kills.
     */
    @EventHandler(priority = EventPriority.LOW)
    public void onEntityDamage(EntityDamageEvent event) {
        Entity entity = event.getEntity();
        if ((!(entity instanceof LivingEntity)) || (entity.getType() == EntityType.PLAYER) || (!MobMerger.isStacked((LivingEntity) entity))) return;
        String cause = event.getCause().name();

        // Kill-one causes and a disabled kill-all store nothing, matching onEntityDeath, which
        // sends those cases to splitOff.
        if (MobMerger.causesToKillOne.contains(cause)) return;
        if (!plugin.settings.enableKillAll) return;

        double damage = event.getDamage();
        double health = ((LivingEntity) entity).getHealth();
        if (damage >= health) return;
        UUID uid = entity.getUniqueId();
        MobMerger.storedHealth.put(uid, health - damage);
    }

    @EventHandler
    public void onEggSpawn(ItemSpawnEvent event) {
        ItemStack itemStack = event.getEntity().getItemStack();
        if (itemStack.getType() != Material.EGG) return;

        // The product is truncated to an int, so only a Y velocity from 0.2 up to just under
        // 0.2000001 passes. Any other egg item keeps its default amount.
        int y = (int) (event.getEntity().getVelocity().getY() * 10000000.0D);
        if (y != 2000000) return;

        Location pos = event.getLocation();
        Entity chicken = null;
        try {
            // Looks for a chicken within 1 block vertically of the item's spot. Where
            // World.getNearbyEntities is missing, the NoSuchMethodError fallback scans every
            // living entity for a chicken less than 1 block away.
            for (Entity e : pos.getWorld().getNearbyEntities(pos, 0.0D, 1.0D, 0.0D)) {
                if (e.getType() == EntityType.CHICKEN) {
                    chicken = e;
                    break;
                }
            }
        } catch (NoSuchMethodError nsme) {
            for (Entity e : pos.getWorld().getLivingEntities()) {
                if ((e.getType() == EntityType.CHICKEN) && (e.getLocation().distance(pos) < 1.0D)) {
                    chicken = e;
                    break;
                }
            }
        }
        // Only a chicken with a custom name counts, and parseAmount reads its stack size from that
        // name.
        if ((chicken != null) && (((LivingEntity) chicken).getCustomName() != null)) {
            int amount = MobMerger.parseAmount((LivingEntity) chicken);
            // Amount 10, eggDropRate 0.5 and a roll of 0.6 give 1 + (int) 3.0 = 4 eggs. A roll
            // near 0 gives 1 egg.
            int count = 1 + (int) (amount * MobMerger.eggDropRate * MobMerger.random.nextDouble());
            itemStack.setAmount(count);
            event.getEntity().setItemStack(itemStack);
        }
    }

    @EventHandler
    public void onSheared(PlayerShearEntityEvent event) {
        Entity entity = event.getEntity();
        if ((!(entity instanceof LivingEntity)) || (entity.getType() == EntityType.PLAYER) || (!MobMerger.isStacked((LivingEntity) entity))) return;

        // With mergeSheared on, a whole stack of sheep stays and extra wool drops. Otherwise, or
        // for a mooshroom, which has no wool, the sheared mob is split off.
        if (plugin.settings.mergeSheared && entity instanceof Colorable) {
            DyeColor color = ((Colorable) entity).getColor();
            int amount = MobMerger.parseAmount((LivingEntity) entity);
            int wool = 0;
            // Each sheep beyond the first adds 0 to 2 wool from nextInt(3), so a stack of 4 drops
            // 0 to 6 wool.
            for (int extra = 1; extra < amount; extra++) wool += MobMerger.random.nextInt(3);
            Location pos = entity.getLocation();
            Wool wools = new Wool(color);
            // The Wool material data supplies the data byte that gives the dropped wool its
            // colour.
            ItemStack stack = new ItemStack(Material.WOOL, wool, (short) 0, wools.getData());

            // When every roll came out 0, nothing is dropped.
            if (wool > 0) pos.getWorld().dropItemNaturally(pos, stack);
        } else MobMerger.splitOff((LivingEntity) entity, false);
    }

    /**
     * HIGHEST priority with ignoreCancelled false runs this late, and it runs even on events that
     * other handlers cancelled.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    public void onClick(PlayerInteractEntityEvent event) {
        if (MergedMob.DEBUG) System.out.println("PlayerInteract");
        Player player = event.getPlayer();
        Entity entity = event.getRightClicked();
        ItemStack item = player.getItemInHand();
        if ((item == null) || (item.getType() != Material.NAME_TAG) || (!item.hasItemMeta()) || (!(entity instanceof LivingEntity)
        )) return;
        ItemMeta meta = item.getItemMeta();
        if ((meta == null) || (!meta.hasDisplayName())) return;
        String display = meta.getDisplayName();
        int count = MobMerger.parseAmountFromName(display);
        if (MergedMob.DEBUG) System.out.println("Nametag : count = " + count);
        // Name tags with no name, or whose names parseAmountFromName rejects, pass through. Any
        // other use of a named name tag on a living entity is cancelled.
        if ((count == MobMerger.noNameAmount) || (count == MobMerger.invalidNameAmount)) return;
        event.setCancelled(true);
    }
}
