package com.welvinia.mergedmob;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Zombie;
import org.bukkit.metadata.FixedMetadataValue;
import org.junit.jupiter.api.Test;

class MergeTaskTest extends StandInServerTest {
    @Test
    void threeZombiesMergeIntoOneStackCarryingTheirMetadata() {
        // The other two lie 1 and about 1.41 blocks from the first, and both are expected to join
        // the first-spawned zombie, leaving it the only entity.
        LivingEntity primary = spawn("ZOMBIE 0 64 0");
        LivingEntity second = spawn("ZOMBIE 1 64 0");
        LivingEntity third = spawn("ZOMBIE 0 65 1");
        second.setHealth(11);
        third.setHealth(8);
        second.setMetadata("mcMMO: Spawned Entity", new FixedMetadataValue(plugin, true));
        third.setMetadata("jobsMobSpawner", new FixedMetadataValue(plugin, true));
        tick();
        assertEquals(1, entities("world").size());
        assertEquals("3X Zombie", name(primary));
        assertTrue(primary.isCustomNameVisible());
        // 13 is the average of 20, 11 and 8 (39 / 3), which is the rule the bundled
        // DefaultMergeType: AVERAGE gives.
        assertEquals(13.0, primary.getHealth(), 1e-9);
        assertEquals(13.0, MobMerger.storedHealth.get(primary.getUniqueId()), 1e-9);
        // Metadata set on the absorbed mobs has to end up on the survivor.
        assertTrue(primary.hasMetadata("mcMMO: Spawned Entity"));
        assertTrue(primary.hasMetadata("jobsMobSpawner"));
    }

    @Test
    void healthMergesByTheTypesMergeTypeOrTheDefaultUpToTheMax() throws Exception {
        // Each pair is a regex then its replacement: the default becomes MINIMUM and every
        // merge_type: AVERAGE entry becomes FULL.
        config("DefaultMergeType: AVERAGE", "DefaultMergeType: MINIMUM", "merge_type: AVERAGE", "merge_type: FULL");
        LivingEntity zombie = spawn("ZOMBIE 0 64 0");
        spawn("ZOMBIE 1 64 0").setHealth(6);
        LivingEntity cow = spawn("COW 10 64 0");
        cow.setHealth(3);
        spawn("COW 11 64 0").setHealth(2);
        tick();
        // The zombie gets min(20, 6) = 6 under the new MINIMUM default.
        assertEquals(6.0, zombie.getHealth());
        // FULL gives the cow 10, not the sum 5 or the average 2.5 of its 3 and 2.
        assertEquals(10.0, cow.getHealth());
    }

    @Test
    void mobsEntriesDecideWhetherAndHowFarATypeStacks() throws Exception {
        // Renaming COW: to PIG: leaves cows with no entry, the chicken radius drops to 0, the
        // zombie max goes from -1 to 2, and leave_pair: true is added under the sheep; \s+ spans
        // the line breaks and indents between keys.
        config("  COW:", "  PIG:", "(CHICKEN:\\s+radius:) 1", "$1 0", "(ZOMBIE:\\s+radius: 1\\s+max:) -1", "$1 2",
                "(SHEEP:\\s+radius: 1\\s+max: -1)", "$1\n    leave_pair: true");
        LivingEntity cow = spawn("COW 0 64 0");
        spawn("COW 1 64 0");
        LivingEntity chicken = spawn("CHICKEN 10 64 0");
        spawn("CHICKEN 11 64 0");
        LivingEntity sheep = spawn("SHEEP 20 64 0");
        spawn("SHEEP 21 64 0");
        LivingEntity zombie = spawn("ZOMBIE 30 64 0");
        spawn("ZOMBIE 31 64 0");
        LivingEntity last = spawn("ZOMBIE 30 64 1");
        tick();
        // A second pass shows the third zombie stays out of the capped stack.
        tick();
        assertNull(cow.getCustomName());
        assertNull(chicken.getCustomName());
        assertNull(sheep.getCustomName());
        assertEquals("2X Zombie", name(zombie));
        assertTrue(last.isValid());
        // Nine were spawned and only one zombie was absorbed, so eight remain.
        assertEquals(8, entities("world").size());
    }

    @Test
    void placeAndSpawnReasonDecideWhichMobsMerge() throws Exception {
        LivingEntity upper = spawn("ZOMBIE 0 65 0");
        LivingEntity lower = spawn("ZOMBIE 0 64 0");
        tick();
        // The upper mob is removed and the lower one keeps the stack, although it was spawned
        // later.
        assertFalse(upper.isValid());
        assertEquals("2X Zombie", name(lower));

        // Disables merging in world_nether and limits it to mobs with spawn reason SPAWNER; the
        // nether pair comes from a spawner, so only the world rule keeps them apart.
        config("DisabledWorlds: \\[\\]", "DisabledWorlds: [WORLD_NETHER]", "MergeOnlySpawnerMobs: false", "MergeOnlySpawnerMobs: true");
        LivingEntity nether = spawn("ZOMBIE 0 64 0 world=world_nether reason=SPAWNER");
        spawn("ZOMBIE 1 64 0 world=world_nether reason=SPAWNER");
        LivingEntity spawner = spawn("ZOMBIE 10 64 0 reason=SPAWNER");
        spawn("ZOMBIE 11 64 0 reason=SPAWNER");
        LivingEntity natural = spawn("ZOMBIE 20 64 0 reason=NATURAL");
        spawn("ZOMBIE 21 64 0 reason=NATURAL");
        tick();
        assertNull(nether.getCustomName());
        assertEquals("2X Zombie", name(spawner));
        assertNull(natural.getCustomName());
    }

    @Test
    void zombiesBabiesAndSlimesMergeOnlyWithTheirKindUnlessAllowed() throws Exception {
        // Both are villager zombies, yet with MergeVillagerZombie false they are expected not to
        // merge even with each other.
        LivingEntity villager = spawn("ZOMBIE 0 64 0 villager");
        spawn("ZOMBIE 1 64 0 villager");
        LivingEntity babyZombie = spawn("ZOMBIE 10 64 0 baby");
        spawn("ZOMBIE 11 64 0");
        LivingEntity calf = spawn("COW 20 64 0 baby");
        spawn("COW 21 64 0");
        LivingEntity slime = spawn("SLIME 30 64 0 size=2");
        spawn("SLIME 31 64 0 size=1");
        LivingEntity bigSlime = spawn("SLIME 40 64 0 size=2");
        spawn("SLIME 41 64 0 size=2");
        tick();
        assertNull(villager.getCustomName());
        assertNull(babyZombie.getCustomName());
        assertNull(calf.getCustomName());
        assertNull(slime.getCustomName());
        assertEquals("2X Slime", name(bigSlime));

        config("MergeVillagerZombie: false", "MergeVillagerZombie: true", "MergeBabyZombie: false", "MergeBabyZombie: true",
                "MergeBabyAnimal: false", "MergeBabyAnimal: true");
        // The pairs left apart by the first pass are still in the world, so this pass after the
        // reload merges them.
        tick();
        assertEquals("2X Zombie", name(villager));
        assertEquals("2X Zombie", name(babyZombie));
        // The baby head of the stack is expected to come out as an adult.
        assertFalse(((Zombie) babyZombie).isBaby());
        assertEquals("2X Cow", name(calf));
    }

    @Test
    void sheepAndEquippedMobsMustMatchUnlessAllowed() throws Exception {
        LivingEntity red = spawn("SHEEP 0 64 0 color=RED");
        spawn("SHEEP 1 64 0 color=BLUE");
        LivingEntity sheared = spawn("SHEEP 10 64 0 sheared");
        spawn("SHEEP 11 64 0");
        LivingEntity armed = spawn("ZOMBIE 20 64 0 hand=IRON_SWORD");
        spawn("ZOMBIE 21 64 0");
        LivingEntity helmeted = spawn("ZOMBIE 30 64 0 helmet=IRON_HELMET");
        spawn("ZOMBIE 31 64 0 helmet=IRON_HELMET");
        tick();
        assertNull(red.getCustomName());
        assertNull(sheared.getCustomName());
        assertNull(armed.getCustomName());
        assertEquals("2X Zombie", name(helmeted));

        config("MergeColored: false", "MergeColored: true", "MergeSheared: false", "MergeSheared: true",
                "MergeEquipped: false", "MergeEquipped: true");
        tick();
        assertEquals("2X Sheep", name(red));
        assertEquals("2X Sheep", name(sheared));
        assertEquals("2X Zombie", name(armed));
    }

    @Test
    void spawnTagsEquipmentAndRecordsSpawnerMobsWhenOnlyTheyMerge() throws Exception {
        LivingEntity zombie = spawn("ZOMBIE 0 64 0 hand=IRON_SWORD helmet=IRON_HELMET reason=SPAWNER");
        assertTrue(ItemNbt.hasKey(zombie.getEquipment().getItemInHand(), MobMerger.equipmentKey));
        assertTrue(ItemNbt.hasKey(zombie.getEquipment().getArmorContents()[3], MobMerger.equipmentKey));
        // With the default MergeOnlySpawnerMobs false, spawning does not mark the mob as merged.
        assertFalse(MobMerger.isMerged(zombie));

        config("MergeOnlySpawnerMobs: false", "MergeOnlySpawnerMobs: true");
        // Once only spawner mobs merge, a spawner mob is marked on spawn and a natural one is not.
        assertTrue(MobMerger.isMerged(spawn("ZOMBIE 10 64 0 reason=SPAWNER")));
        assertFalse(MobMerger.isMerged(spawn("ZOMBIE 20 64 0")));
    }

    @Test
    void parseAmountReadsTheCountInAStacksName() {
        LivingEntity zombie = spawn("ZOMBIE 0 64 0");
        // parseAmount gives -1 for a mob with no custom name, the count for a stack name, and -2
        // for a name that does not read as a count.
        assertEquals(-1, MergedMob.parseAmount(zombie));
        spawn("ZOMBIE 1 64 0");
        spawn("ZOMBIE 1 64 1");
        tick();
        assertEquals(3, MergedMob.parseAmount(zombie));
        zombie.setCustomName("Bob");
        assertEquals(-2, MergedMob.parseAmount(zombie));
    }
}
