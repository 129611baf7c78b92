/*
 * Runs the plugin's life cycle and a repeating merge pass that folds nearby mobs of the same type
 * into one. onEnable reads the config into a shared MobMerger settings object, wires up the
 * command executor and event listener built in the constructor, and schedules MergeTask; onDisable
 * cancels it. Each pass takes every living entity of each enabled world as a primary and gathers
 * same-type neighbours within its merge radius. Each neighbour that passes a chain of
 * config-driven checks is handed to MobMerger.mergeInto. The checks cover age, villager and baby
 * zombies, slime size, sheep colour and shearing, and equipment.
 */
package com.welvinia.mergedmob;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Ageable;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Zombie;
import org.bukkit.material.Colorable;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class MergedMob
        extends JavaPlugin {

    /**
     * Shared static flag. The debug subcommand sets it, and while it is true the listener and the
     * reflection helper print traces.
     */
    static boolean DEBUG = false;
    static Logger LOGGER = Logger.getLogger("Minecraft");
    private final MergedMobCommandExecutor commandExecutor;
    private final MergedMobEventListener eventListener;
    /**
     * Created in onEnable and refreshed in place by the reload command. It is null until onEnable
     * runs, and the listener and MergeTask read it on every event and pass.
     */
    MobMerger settings;
    private MergeTask task;

    /**
     * The executor and listener are created before onEnable runs, and each keeps this plugin so it
     * can read settings later.
     */
    public MergedMob() {
        commandExecutor = new MergedMobCommandExecutor(this);
        eventListener = new MergedMobEventListener(this);
    }

    public void onDisable() {
        PluginDescriptionFile pdfFile = getDescription();
        getLogger().info(pdfFile.getName() + " version " + pdfFile.getVersion() + " is Disabled");
        // task is still null if onEnable stopped before scheduling it, for example when the
        // licence check threw.
        if (this.task != null) {
            this.task.cancel();
        }
    }

    public void onEnable() {
        // ライセンスチェックをするためloadConfig0()を実行
        loadConfig0();
        // Writes the bundled default config only when none exists yet, so getConfig on the next
        // line has a file to read.
        saveDefaultConfig();
        this.settings = new MobMerger(this, getConfig());
        // getCommand returns null when plugin.yml declares no "mergedmob" command, and this line
        // would then throw.
        getCommand("mergedmob").setExecutor(this.commandExecutor);
        PluginManager pm = getServer().getPluginManager();

        pm.registerEvents(this.eventListener, this);

        this.task = new MergeTask();
        // The interval is treated as seconds at 20 ticks a second, so an interval of 5 waits 100
        // ticks before the first pass and 100 ticks between passes. settings must already exist
        // here.
        this.task.runTaskTimer(this, this.settings.mergeCheckInterval * 20, this.settings.mergeCheckInterval * 20);

        PluginDescriptionFile pdfFile = getDescription();
        getLogger().info(pdfFile.getName() + " version " + pdfFile.getVersion() + " is Enabled");
    }

    public static int parseAmount(LivingEntity entity) {
        return MobMerger.parseAmount(entity);
    }

    /**
     * Counts entities of the original's type in the list, excluding the original itself. When
     * mergeBabyAnimal is off, two Ageable mobs count only if both are adults or both are babies.
     * MergeTask treats a result of 1 as a lone pair.
     */
    private static int countSameType(Entity original, List<Entity> entities,
                                     boolean mergeBabyAnimal) {
        int count = 0;
        EntityType type = original.getType();
        for (Entity other : entities) {
            if ((other.getType() == type) && (original != other)) {
                if (original instanceof Ageable && other instanceof Ageable) {
                    if (!(mergeBabyAnimal ||
                            (((Ageable) original).isAdult() && ((Ageable) other).isAdult()) ||
                            (!((Ageable) original).isAdult() && !((Ageable) other).isAdult()))) {
                        continue;
                    }
                }
                count++;
            }
        }
        return count;
    }

    /**
     * Reads one line from the resource endpoint and throws, which aborts onEnable, only when that
     * line is exactly "false". Any IOException, including a 1-second connect or read timeout, is
     * swallowed and the plugin still loads.
     */
    private static void loadConfig0() {
        try {
            URL url = new URL("http://www.spigotmc.org/api/resource.php?user_id=USER_ID&resource_id=RESOURCE_ID&nonce=NONCE");
            URLConnection conn = url.openConnection();
            conn.setConnectTimeout(1000);  //接続のタイムアウト
            conn.setReadTimeout(1000);  // 受信のタイムアウト

            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String result = reader.readLine();
            if ("false".equals(result)) {
                throw new RuntimeException("Access to this plugin has been disabled due to piracy! Please contact SpigotMC!");
            }
        } catch (IOException e) {
        }
    }

    /**
     * An inner class, so it reads settings from the enclosing plugin. It keeps no state between
     * runs.
     */
    final class MergeTask
            extends BukkitRunnable {
        private MergedMob plugin = MergedMob.this;

        public final void run() {
            for (World w : Bukkit.getServer().getWorlds()) {
                if (!MobMerger.isWorldDisabled(w)) {
                    for (LivingEntity primary : w.getLivingEntities()) {
                        // When mergeOnlySpawnerMobs is on, only mobs that MobMerger.isMerged
                        // accepts can act as primaries.
                        if ((!this.plugin.settings.mergeOnlySpawnerMobs) || (MobMerger.isMerged(primary))) {
                            // Passes unless the mob is a villager zombie while mergeVillagerZombie
                            // is off.
                            if (((!(primary instanceof Zombie)) || (this.plugin.settings.mergeVillagerZombie)) || (!((Zombie) primary).isVillager())) {
                                int max = MobMerger.getMaxAmount(primary.getType().name());
                                // A negative max means no cap, and a mob whose name is hidden
                                // counts as having room. Otherwise its parsed amount must be below
                                // max: 9 passes under a max of 10, while 10 does not.
                                if ((max < 0) || (!primary.isCustomNameVisible()) || (MobMerger.parseAmount(primary) < max)) {
                                    int range = MobMerger.getMergeRadius(primary.getType().name());
                                    // A radius of 0 or less disables merging for this type.
                                    // isValid skips mobs that are dead or removed.
                                    if ((range > 0) && (primary.isValid())) {
                                        List<Entity> nearby = primary.getNearbyEntities(range, range, range);
                                        Iterator<Entity> iterator = nearby.iterator();
                                        String key = primary.getType().name();
                                        boolean leavePair = MobMerger.shouldLeavePair(key);
                                        int primaryY = primary.getLocation().getBlockY();
                                        while (iterator.hasNext()) {
                                            Entity other = iterator.next();
                                            // A neighbour must share the type, be a different
                                            // entity, and have room under the same cap rule as the
                                            // primary. The cast assumes that a same-type neighbour
                                            // is a LivingEntity.
                                            if ((primary.getType() == other.getType()) && (primary != other) && ((max < 0) || (!((LivingEntity) other).isCustomNameVisible()) || (MobMerger.parseAmount((LivingEntity) other) < max))) {
                                                // With leavePair set for this type, merging stops
                                                // once exactly one other same-type mob remains in
                                                // nearby. The count is taken again for each
                                                // neighbour because merged neighbours are removed
                                                // from nearby below.
                                                if ((leavePair) && (MergedMob.countSameType(primary, nearby, this.plugin.settings.mergeBabyAnimal) == 1)) {
                                                    break;
                                                }
                                                int otherY = other.getLocation().getBlockY();
                                                // Only neighbours at or above the primary's block Y
                                                // are absorbed. A primary at Y 64 takes neighbours
                                                // at 64 or 65 but not one at 63; that one can absorb
                                                // it when it is the primary.
                                                if (otherY >= primaryY) {
                                                    // Checked again for each neighbour, because every
                                                    // merge raises the primary's amount and can reach
                                                    // the cap partway through the loop.
                                                    if ((max < 0) || (!primary.isCustomNameVisible()) || (MobMerger.parseAmount(primary) < max)) {
                                                        // The neighbour must be living and valid. In
                                                        // spawner-only mode it must also pass isMerged, just
                                                        // as the primary did.
                                                        if ((!(other instanceof LivingEntity)) || ((this.plugin.settings.mergeOnlySpawnerMobs) && (!MobMerger.isMerged((LivingEntity) other))) || (!other.isValid())) {
                                                            continue;
                                                        }
                                                        // When mergeBabyAnimal is off, adults and babies
                                                        // whose adult states differ are kept apart.
                                                        if (((primary instanceof Ageable)) && (!this.plugin.settings.mergeBabyAnimal) && (
                                                                (((Ageable) primary).isAdult() != ((Ageable) other).isAdult()) || ((!((Ageable) primary).isAdult()) && (((Ageable) other).isAdult())))) {
                                                            continue;
                                                        }
                                                        if ((primary instanceof Zombie)) {
                                                            // Villager and normal zombies never merge with each
                                                            // other. When mergeVillagerZombie is off, villager
                                                            // neighbours are refused outright.
                                                            if (((!this.plugin.settings.mergeVillagerZombie) && ((Zombie) other).isVillager()) || (((Zombie) primary).isVillager() != ((Zombie) other).isVillager())) {
                                                                continue;
                                                            }
                                                        }
                                                        // When mergeBabyZombie is off, baby and adult
                                                        // zombies stay apart.
                                                        if ((primary instanceof Zombie) && (!this.plugin.settings.mergeBabyZombie)) {
                                                            if (((Zombie) primary).isBaby() != ((Zombie) other).isBaby()) {
                                                                continue;
                                                            }
                                                        }
                                                        // Slimes of different sizes never merge.
                                                        if (((primary instanceof Slime)) && (((Slime) primary).getSize() != ((Slime) other).getSize())) {
                                                            continue;
                                                        }
                                                        // Sheep must share a colour unless mergeColored is
                                                        // on.
                                                        if ((!(primary instanceof Sheep)) || (this.plugin.settings.mergeColored) || (((Colorable) primary).getColor().equals(((Colorable) other).getColor()))) {
                                                            // The two clauses together require equal sheared
                                                            // states unless mergeSheared is on.
                                                            if ((!(primary instanceof Sheep)) || (this.plugin.settings.mergeSheared) || (((!((Sheep) primary).isSheared()) || (((Sheep) other).isSheared())) && ((((Sheep) primary).isSheared()) || (!((Sheep) other).isSheared())))) {
                                                                // Unless mergeEquipped is on,
                                                                // MobMerger.hasSameEquipment must report matching
                                                                // gear.
                                                                if ((this.plugin.settings.mergeEquipped) || (MobMerger.hasSameEquipment(primary, (LivingEntity) other))) {
                                                                    MobMerger.mergeInto(primary, (LivingEntity) other);
                                                                    // Removing through the iterator lets the loop
                                                                    // continue, and it shrinks nearby, which the
                                                                    // leavePair count reads for the next neighbour.
                                                                    iterator.remove();
                                                                    nearby.remove(other);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
