/*
 * Stacks nearby mobs into one entity whose custom name shows the count, and splits, kills or
 * merges such stacks. Config is read into static fields by the constructor, so it must run before
 * any static method. The count lives only in the custom name and is read back with the configured
 * regex; storedHealth keeps each stack's health by entity UUID. mergeInto sums two counts and
 * combines their health, splitOff removes one mob and respawns the rest, and handleDeath
 * multiplies tagged drops and experience when a whole stack dies.
 */
package com.welvinia.mergedmob;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Ageable;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Zombie;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.Colorable;
import org.bukkit.metadata.FixedMetadataValue;

final class MobMerger {
	
    /**
     * Drops tagged with the first key are multiplied in handleDeath, which then strips the tag.
     */
    static String equipmentKey = "MergedMob_Equipment", equipmentValueKey = "MergedMob_Equipment_value";
	
	/**
	 * Set by the constructor; static methods reach the plugin and mergeBabyZombie through it.
	 */
	private static MobMerger instance;

	private static String metadataKey = "MergedMob";

	static Random random = new Random();

	private static List<String> disabledWorlds;

	/**
	 * mergeInto removes the absorbed entity's UUID, and isMerged checks membership.
	 */
	static HashSet<UUID> mergedEntities = new HashSet<UUID>();
	
	/**
	 * splitOff falls back to 20.0 when a UUID has no entry here.
	 */
	static Map<UUID, Double> storedHealth = new HashMap<UUID, Double>();
	
	/**
	 * Both sentinels are below 1, so isStacked is false and splitOff spawns nothing for unnamed or
	 * unparsable mobs.
	 */
	static int noNameAmount = -1;
	static int invalidNameAmount = -2;

	private static Map<String, MobSettings> mobSettings;
	MergedMob plugin;

	int mergeCheckInterval;
	private static String displayFormat;
	private static String numberRegex;
	private static Pattern numberPattern;
	private static MergeType defaultMergeType;
	private static MergedMob pluginInstance;
	static  List<String> causesToKillOne;
	boolean mergeOnlySpawnerMobs, mergeVillagerZombie, mergeBabyZombie;
	boolean mergeBabyAnimal, enableKillAll;
	private static boolean randomizeKillAllDrops;
	static double eggDropRate;
	boolean mergeSheared;
	boolean mergeColored;
	boolean mergeEquipped;

	MobMerger(MergedMob plugin, FileConfiguration config) {
		MobMerger.instance = this;
		this.plugin = plugin;
		pluginInstance = this.plugin;

		loadConfig(config);
	}

	/**
	 * Can be called again to reload; it replaces mobSettings and recompiles the number pattern.
	 */
	final void loadConfig(FileConfiguration config) {
		mergeCheckInterval = config.getInt("MergeCheckInterval", 1);

		numberRegex = config.getString("NumberRegex", "([0-9]+)(X)");
		numberPattern = Pattern.compile(numberRegex);

		displayFormat = ChatColor.translateAlternateColorCodes('&', config.getString("DisplayFormat", "&d%number%X &6%type%"));
		
		defaultMergeType = MergeType.fromString(config.getString("DefaultMergeType", "AVERAGE"));
		
		mobSettings = new HashMap<String, MobSettings>();
		ConfigurationSection configSection = config.getConfigurationSection("Mobs");
		for (String key : configSection.getKeys(false)) {
			MobSettings settings = new MobSettings();
			// Keys are upper-cased so lookups with type.toUpperCase() match whatever case the
			// config uses.
			settings.name = key.toUpperCase();

			settings.radius = configSection.getInt(key + ".radius", 1);
			settings.leavePair = configSection.getBoolean(key + ".leave_pair", false);
			String mergeTypeName = configSection.getString(key + ".merge_type");
			// A mob without merge_type inherits DefaultMergeType.
			settings.mergeType = mergeTypeName == null ? defaultMergeType : MergeType.fromString(mergeTypeName);
			settings.max = configSection.getInt(key + ".max", -1);
			// With no alias, the upper-cased key is used, and & colour codes are translated.
			settings.alias = ChatColor.translateAlternateColorCodes('&',  configSection.getString(key + ".alias", settings.name));

			mobSettings.put(settings.name, settings);
		}
		
		causesToKillOne = new ArrayList<String>();
		for (String entry : config.getStringList("CauseToKillOne"))
			causesToKillOne.add(entry.toUpperCase());
		
		mergeOnlySpawnerMobs = config.getBoolean("MergeOnlySpawnerMobs", false);
		mergeVillagerZombie = config.getBoolean("MergeVillagerZombie", false);
		mergeBabyZombie = config.getBoolean("MergeBabyZombie", false);
		mergeBabyAnimal = config.getBoolean("MergeBabyAnimal", false);
		enableKillAll = config.getBoolean("EnableKillAll", false);
		randomizeKillAllDrops = config.getBoolean("RandomizeKillAllDrops", true);
		eggDropRate = config.getDouble("EggDropRate", 0.20D);
		disabledWorlds = config.getStringList("DisabledWorlds");
		mergeSheared = config.getBoolean("MergeSheared", false);
		mergeColored = config.getBoolean("MergeColored", false);
		mergeEquipped = config.getBoolean("MergeEquipped", false);
		config.getBoolean("AllowPickup", false);
	}

	/**
	 * Names are compared without regard to case.
	 */
	static boolean isWorldDisabled(World world) {
		String name = world.getName();
		for (String n : disabledWorlds) {
			if (name.equalsIgnoreCase(n))
				return true;
		}

		return false;
	}

	static int getMergeRadius(String type) {
		MobSettings settings = mobSettings.get(type.toUpperCase());
		if(settings != null)
			return settings.radius;
		return -1;
	}
	
	static boolean shouldLeavePair(String type){
		MobSettings settings = mobSettings.get(type.toUpperCase());
		if(settings != null)
			return settings.leavePair;
		return false;
	}
	
	static int getMaxAmount(String type){
		MobSettings settings = mobSettings.get(type.toUpperCase());
		if(settings != null)
			return settings.max;
		return -1;
	}

	/**
	 * Falls back to the raw type name when the type has no settings entry.
	 */
	private static String getAlias(String type) {
		MobSettings settings = mobSettings.get(type.toUpperCase());
		if (settings != null && settings.alias != null) {
			return settings.alias;
		}

		return type;
	}

	static boolean splitOff(LivingEntity entity) {
		return splitOff(entity, true);
	}
	
	/**
	 * Snapshots the mob's traits, strips its name, metadata and stored health, then spawns a copy
	 * carrying one fewer. For example, "5X ZOMBIE" leaves an unnamed corpse and a new "4X" zombie.
	 * With newStack false the original is not killed but is still stripped.
	 */
	static boolean splitOff(LivingEntity entity, boolean newStack) {
		int amount = parseAmount(entity);

		UUID uuid = entity.getUniqueId();

		double health = storedHealth.containsKey(uuid) ? storedHealth.get(uuid) : 20.0D;
		if (health > entity.getMaxHealth())
			health = entity.getMaxHealth();

		// -1 marks non-ageable mobs; the new entity has the same type, so setAge runs only when
		// age is real.
		int age = entity instanceof Ageable ? ((Ageable) entity).getAge() : -1;

		boolean isZombie = entity instanceof Zombie;
		boolean zombie_baby = isZombie ? ((Zombie) entity).isBaby() : false;
		boolean zombie_villager = isZombie ? ((Zombie) entity).isVillager() : false;

		// -1 marks a non-slime, which the size check below skips.
		int slime_size = entity instanceof Slime ? ((Slime) entity).getSize() : -1;

		boolean wasInSpawner = MobSpawnerReflection.getFromMobSpawner(entity);

		DyeColor color = entity instanceof Colorable ? ((Colorable) entity).getColor() : null;

		if(newStack)
			entity.setHealth(0.0);
		entity.removeMetadata(metadataKey, instance.plugin);
		entity.setCustomName("");
		storedHealth.remove(uuid);

		// A count of 1 or a sentinel means nothing is left to respawn.
		if (amount <= 1)
			return false;
		
		amount--;

		FixedMetadataValue newValue = new FixedMetadataValue(pluginInstance, amount);

		// DisplayFormat e.g. "&d%number%X &6%type%"
		String newName = displayFormat.replace("%number%", "" + amount).replace("%type%", getAlias(entity.getType().name()));

		LivingEntity newEntity = (LivingEntity) entity.getWorld().spawnEntity(entity.getLocation(), entity.getType());
		
		McmmoMetadataCopier.copyMcmmoMetadata(entity, newEntity); 
		JobsMetadataCopier.copyJobsMetadata(entity, newEntity);

		if (slime_size >= 0) {
			((Slime) newEntity).setSize(slime_size);
		}

		// The age is copied whole, so a stack of babies stays a stack of babies.
		if (newEntity instanceof Ageable) {
			((Ageable) newEntity).setAge(age);
		}

		if (isZombie) {
			((Zombie) newEntity).setBaby(zombie_baby);
			((Zombie) newEntity).setVillager(zombie_villager);
		}

		if (color != null)
			((Colorable) newEntity).setColor(color);

		MobSpawnerReflection.setFromMobSpawner(newEntity, wasInSpawner);

		// Capped again against the new entity's maximum before storing under its new UUID.
		if (health > newEntity.getMaxHealth())
			health = newEntity.getMaxHealth();
		storedHealth.put(newEntity.getUniqueId(), health);

		newEntity.setHealth(health);

		// When only one mob remains, it is left as a plain unnamed mob with no metadata.
		if (amount > 1) {
			newEntity.setCustomName(newName);
			newEntity.setCustomNameVisible(true);
			newEntity.setMetadata(metadataKey, newValue);
		}
		
		return true;
	}

	/**
	 * Scales equipment-tagged drops and experience by the stack count. With amount 3 and
	 * randomizing on, a tagged drop becomes three draws of 0 to 2, for a total of 0 to 6; with it
	 * off, a drop of 2 becomes 6.
	 */
	static boolean handleDeath(LivingEntity entity, EntityDeathEvent event){
		int amount = parseAmount(entity);
		
		UUID uuid = entity.getUniqueId();
		
		storedHealth.remove(uuid);
		
		List<ItemStack> drops = event.getDrops();
		for(ItemStack stack : drops){
             if(ItemNbt.hasKey(stack, equipmentKey)){
                 // removeKey writes the stripped tags back onto the stack in the drop list.
                 ItemNbt.removeKey(stack, equipmentKey);
                 if(randomizeKillAllDrops){
                     int newAmount = 0;
                     for(int i = 0; i < amount; i++){
                         newAmount += random.nextInt(3);
                     }
                     stack.setAmount(newAmount);                 			
                 }else{
                 	stack.setAmount(stack.getAmount() * amount);
                 }
             }
		}
		
		// For example, 5 exp from a stack of 4 drops 20.
		event.setDroppedExp(event.getDroppedExp() * amount);
		
		entity.setCustomName("");
		entity.setHealth(0.0);
		
		return true;
	}
	
	/**
	 * The first entity survives and the second is despawned. An unnamed mob counts as 1, and an
	 * unparsable name on either side cancels the merge; for example, "3X" merged with an unnamed
	 * mob becomes "4X".
	 */
	static void mergeInto(LivingEntity entity, LivingEntity otherEntity) {
		int amount = parseAmount(entity);
		amount = amount == noNameAmount ? 1 : amount;

		int amount2 = parseAmount(otherEntity);

		if (amount == invalidNameAmount || amount2 == invalidNameAmount)
			return;

		amount2 = (amount2 == noNameAmount) ? 1 : amount2;

		double health = entity.getHealth();
		double health2 = otherEntity.getHealth();

		String type = entity.getType().name();
		MobSettings settings = mobSettings.get(type.toUpperCase());
		// A type with no settings entry uses the default merge type.
		MergeType mergeType = settings != null ? settings.mergeType : defaultMergeType;

		double newHealth = mergeType.merge(health, amount, health2, amount2);
		
		if(newHealth > entity.getMaxHealth())
			newHealth = entity.getMaxHealth();
		
		mergedEntities.remove(otherEntity.getUniqueId());
		otherEntity.setHealth(0.0);
		otherEntity.remove();
		UUID uuid = entity.getUniqueId();

		storedHealth.put(uuid, newHealth);

		int newAmount = amount + amount2;

		FixedMetadataValue newValue = new FixedMetadataValue(pluginInstance, newAmount);

		// DisplayFormat e.g. "&d%number%X &6%type%"
		String newName = displayFormat.replace("%number%", "" + newAmount).replace("%type%", getAlias(entity.getType().name()));

		// With baby zombie merging enabled, the survivor is made an adult.
		if (entity instanceof Zombie && instance.mergeBabyZombie) {
			((Zombie) entity).setBaby(false);
		}
		
		// The absorbed mob's plugin metadata is carried over to the survivor.
		McmmoMetadataCopier.copyMcmmoMetadata(otherEntity, entity);
		JobsMetadataCopier.copyJobsMetadata(otherEntity, entity); 
		
		entity.setCustomName(newName);
		entity.setCustomNameVisible(true);
		entity.setMetadata(metadataKey, newValue);
		
		entity.setHealth(newHealth);
	}
	
	static int parseAmount(LivingEntity entity) {
		String name = entity.getCustomName();
		return parseAmountFromName(name);
	}
	
	/**
	 * Strips colours and takes the first regex match, then removes any non-digits from group 1.
	 * With the default pattern, "12X ZOMBIE" gives 12; digits too large for an int make parseInt
	 * throw and yield -2.
	 */
	static int parseAmountFromName(String name) {
		if(name == null || name.isEmpty())
			return noNameAmount;
		
		name = ChatColor.stripColor(name);

		Matcher matcher = numberPattern.matcher(name);

		if (matcher.find()) {
			try {
				String digits = matcher.group(1);
				digits = digits.replaceAll("\\D+", "");
				return Integer.parseInt(digits);
			} catch (Exception e) {
				if(MergedMob.DEBUG)
					e.printStackTrace();
			}
		}

		return invalidNameAmount;
	}

	static boolean isStacked(LivingEntity entity) {
		return parseAmount(entity) > 1;
	}
	
	static boolean isMerged(LivingEntity entity){
		return mergedEntities.contains(entity.getUniqueId());
	}
	
	/**
	 * Compares the held item and then each armor slot in order with equals.
	 */
	static boolean hasSameEquipment(LivingEntity entity1, LivingEntity entity2){
		EntityEquipment e1 = entity1.getEquipment();
		EntityEquipment e2 = entity2.getEquipment();
		if(!e1.getItemInHand().equals(e2.getItemInHand()))
			return false;
		
		ItemStack[] a1 = e1.getArmorContents();
		ItemStack[] a2 = e2.getArmorContents();
		if(a1.length != a2.length)
			return false;
		
		for(int i = 0; i < a1.length; i++)
			if(!a1[i].equals(a2[i]))
				return false;
		
		return true;
	}
}
