// Stand-in of the 1.8 server's console start (see README), not the real one.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftChicken;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftLivingEntity;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftSheep;
import org.bukkit.entity.Ageable;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Zombie;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerShearEntityEvent;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.Colorable;
import org.bukkit.material.Wool;
import org.bukkit.util.Vector;

/** Starts the server with the plug-in, runs console lines until "stop" or the end of input, then stops. */
public final class Main {
    private static final Random random = new Random();

    /**
     * The arguments are ignored here, unlike CraftBukkit's Main, which reads its launch options
     * from them and starts the full server.
     */
    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
        CraftServer server = new CraftServer(System.out);
        server.enablePlugin(new File("plugins"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            try {
                execute(server, line);
            } catch (RuntimeException e) {
                System.out.println("Error: " + e);
            }
        }
        server.disablePlugin();
    }

    /** Runs one console line: a command of the plug-in's, or a word of the stand-in's. */
    public static void execute(CraftServer server, String line) {
        String[] a = line.trim().split("\\s+");
        if (a[0].isEmpty() || server.dispatchCommand(server.console, line)) return;
        switch (a[0]) {
            case "spawn":
                server.console.sendMessage("" + spawn(server, a).getEntityId());
                break;
            case "tick":
                server.tick(a.length > 1 ? Integer.parseInt(a[1]) : 1);
                break;
            case "list":
                for (World world : server.getWorlds())
                    for (Entity entity : ((CraftWorld) world).getEntities())
                        server.console.sendMessage(describe(entity));
                break;
            case "damage":
                damage(server, (CraftLivingEntity) target(server, a), Double.parseDouble(a[2]), a.length > 3 ? a[3] : null);
                break;
            case "kill":
                // As on a server, a kill is a blow far past any health.
                damage(server, (CraftLivingEntity) target(server, a), Float.MAX_VALUE, a.length > 2 ? a[2] : null);
                break;
            case "explode":
                CraftEntity creeper = target(server, a);
                server.getPluginManager().callEvent(new EntityExplodeEvent(creeper));
                creeper.remove();
                break;
            case "shear":
                CraftEntity shorn = target(server, a);
                // The mob is shorn even if a listener cancels this event, unlike the server, where
                // a cancelled shear leaves the mob as it was.
                server.getPluginManager().callEvent(new PlayerShearEntityEvent(server.player, shorn));
                if (shorn instanceof CraftSheep) {
                    CraftSheep sheep = (CraftSheep) shorn;
                    sheep.setSheared(true);
                    sheep.getWorld().dropItemNaturally(sheep.getLocation(), new ItemStack(Material.WOOL, 1 + random.nextInt(3),
                            (short) 0, new Wool(sheep.getColor()).getData()));
                    break;
                }
                // A shorn mooshroom becomes a cow that keeps its name, and drops five red mushrooms.
                shorn.remove();
                shorn.getWorld().spawnEntity(shorn.getLocation(), EntityType.COW).setCustomName(shorn.getCustomName());
                shorn.getWorld().dropItemNaturally(shorn.getLocation(), new ItemStack(Material.RED_MUSHROOM, 5));
                break;
            case "egg":
                CraftChicken chicken = (CraftChicken) target(server, a);
                ((CraftWorld) chicken.getWorld()).dropItem(chicken.getLocation(), new ItemStack(Material.EGG, 1), new Vector(0, 0.2, 0));
                break;
            case "nametag":
                nameTag(server, target(server, a), line.trim().split("\\s+", 3)[2]);
                break;
            default:
                server.console.sendMessage("Unknown command: " + a[0]);
        }
    }

    /** The entity whose id the line's second word gives. */
    private static CraftEntity target(CraftServer server, String[] a) {
        return server.getEntity(Integer.parseInt(a[1]));
    }

    /** spawn TYPE X Y Z [world=NAME] [reason=REASON] [baby] [villager] [size=N] [color=DYE] [sheared] [hand=MATERIAL] [helmet=MATERIAL] */
    private static CraftLivingEntity spawn(CraftServer server, String[] a) {
        CraftWorld world = server.getWorld("world");
        SpawnReason reason = SpawnReason.CUSTOM;
        for (String option : a) {
            if (option.startsWith("world=")) world = server.getWorld(option.substring(6));
            if (option.startsWith("reason=")) reason = SpawnReason.valueOf(option.substring(7).toUpperCase());
        }
        CraftLivingEntity entity = world.createEntity(EntityType.valueOf(a[1].toUpperCase()),
                new Location(world, Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4])));
        EntityEquipment equipment = entity.getEquipment();
        for (int i = 5; i < a.length; i++) {
            String[] option = a[i].split("=", 2);
            String value = option.length > 1 ? option[1].toUpperCase() : "";
            switch (option[0]) {
                case "world":
                case "reason":
                    break;
                case "baby":
                    if (entity instanceof Zombie) ((Zombie) entity).setBaby(true);
                    else ((Ageable) entity).setAge(-24000);
                    break;
                case "villager":
                    ((Zombie) entity).setVillager(true);
                    break;
                case "size":
                    ((Slime) entity).setSize(Integer.parseInt(value));
                    break;
                case "color":
                    ((Colorable) entity).setColor(DyeColor.valueOf(value));
                    break;
                case "sheared":
                    ((Sheep) entity).setSheared(true);
                    break;
                case "hand":
                    equipment.setItemInHand(new ItemStack(Material.valueOf(value), 1));
                    break;
                case "helmet":
                    ItemStack[] armor = equipment.getArmorContents();
                    armor[3] = new ItemStack(Material.valueOf(value), 1);
                    equipment.setArmorContents(armor);
                    break;
                default:
                    throw new IllegalArgumentException("Unknown option " + a[i]);
            }
        }
        return world.spawn(entity, reason);
    }

    private static String describe(Entity entity) {
        Location l = entity.getLocation();
        String text = ((CraftEntity) entity).getEntityId() + " " + entity.getType() + " " + entity.getWorld().getName()
                + " " + l.getBlockX() + " " + l.getBlockY() + " " + l.getBlockZ() + " ";
        if (entity instanceof Item) return text + ((Item) entity).getItemStack();
        String name = entity.getCustomName();
        LivingEntity living = (LivingEntity) entity;
        return text + "\"" + (name == null ? "" : ChatColor.stripColor(name)) + "\" " + living.getHealth() + "/" + living.getMaxHealth();
    }

    /** The damage event, then the health drops; at 0 the death event, whose drops then lie in the world. */
    private static void damage(CraftServer server, CraftLivingEntity entity, double amount, String cause) {
        EntityDamageEvent event = new EntityDamageEvent(entity, DamageCause.valueOf(cause == null ? "ENTITY_ATTACK" : cause.toUpperCase()), amount);
        server.getPluginManager().callEvent(event);
        entity.setLastDamageCause(event);
        // Health drops by the given amount even if a listener cancels the event or changes its
        // damage, unlike the server, which skips cancelled damage and applies the event's final
        // damage; for example, 30 against a 20-health zombie clamps to 0 and goes on to the death
        // event.
        entity.setHealth(Math.max(0, entity.getHealth() - amount));
        if (entity.getHealth() > 0) return;
        List<ItemStack> equipment = new ArrayList<ItemStack>(Arrays.asList(entity.getEquipment().getArmorContents()));
        equipment.add(entity.getEquipment().getItemInHand());
        List<ItemStack> drops = new ArrayList<ItemStack>();
        for (ItemStack item : equipment)
            if (item.getType() != Material.AIR) drops.add(item);
        // The dropped exp always starts at 5 here, whereas on the server it depends on the mob.
        EntityDeathEvent death = new EntityDeathEvent(entity, drops, 5);
        server.getPluginManager().callEvent(death);
        for (ItemStack item : drops)
            if (item.getAmount() > 0) entity.getWorld().dropItemNaturally(entity.getLocation(), item);
        server.console.sendMessage("Died, dropping " + drops + " and " + death.getDroppedExp() + " exp");
    }

    /** The player right-clicks the entity holding a name tag; unless that is cancelled, the entity takes the name. */
    private static void nameTag(CraftServer server, CraftEntity entity, String name) {
        ItemStack tag = new ItemStack(Material.NAME_TAG, 1);
        ItemMeta meta = tag.getItemMeta();
        meta.setDisplayName(name);
        tag.setItemMeta(meta);
        server.player.getEquipment().setItemInHand(tag);
        PlayerInteractEntityEvent event = new PlayerInteractEntityEvent(server.player, entity);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) server.console.sendMessage("The name tag was cancelled");
        else entity.setCustomName(name);
    }
}
