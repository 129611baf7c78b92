/*
 * Checks what happens to an existing stack when console commands kill, damage, explode, shear, lay
 * eggs for or name-tag its head mob. The stack helper builds a stack of a given size at one spot
 * and asserts its count. The at helper finds whichever non-item entity stands at a given x,
 * because the head mob may give way to a new entity holding the rest. Where the outcome is random,
 * the test seeds MobMerger.random and replays the same seed in a local Random to predict the roll.
 */
package com.welvinia.mergedmob;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Random;

import org.bukkit.DyeColor;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftLivingEntity;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Zombie;
import org.junit.jupiter.api.Test;

class StackEventsTest extends StandInServerTest {
    /** Spawns count mobs in one place and merges them into one stack. */
    private CraftLivingEntity stack(int count, String arguments) {
        CraftLivingEntity first = spawn(arguments);
        for (int i = 1; i < count; i++) spawn(arguments);
        tick();
        // Fails early when the mobs did not all merge, so later checks start from a known count.
        assertEquals(count, MergedMob.parseAmount(first));
        return first;
    }

    /** The entity that now stands at x in "world". */
    private Entity at(double x) {
        // Items are skipped because drops land where the mob died. x is compared exactly, which
        // works because every spawn here uses whole coordinates and the rest of a stack is
        // expected at the same spot.
        for (Entity entity : entities("world"))
            if (entity.getLocation().getX() == x && !(entity instanceof Item)) return entity;
        return null;
    }

    @Test
    void killingOneOfAStackLeavesTheRestInItsPlace() throws Exception {
        config("MergeVillagerZombie: false", "MergeVillagerZombie: true");
        CraftLivingEntity zombies = spawn("ZOMBIE 0 64 0 baby villager reason=SPAWNER");
        spawn("ZOMBIE 0 64 0 baby villager reason=SPAWNER").setHealth(10);
        for (int i = 0; i < 3; i++) spawn("ZOMBIE 0 64 0 baby villager reason=SPAWNER");
        tick();
        assertEquals("5X Zombie", name(zombies));
        run("kill " + zombies.getEntityId());
        Zombie rest = (Zombie) at(0);
        assertEquals("4X Zombie", name(rest));
        assertEquals(MobMerger.storedHealth.get(rest.getUniqueId()), rest.getHealth());
        // Four 20s and one 10 average to 18, so the rest keeps the merged health rather than a
        // fresh 20.
        assertTrue(rest.getHealth() < 20);
        assertTrue(rest.isBaby() && rest.isVillager());
        // The spawner flag has to pass to the new entity along with baby and villager.
        assertTrue(MobSpawnerReflection.getFromMobSpawner(rest));

        CraftLivingEntity sheep = stack(2, "SHEEP 10 64 0 baby color=RED");
        run("kill " + sheep.getEntityId());
        Sheep lamb = (Sheep) at(10);
        assertTrue(lamb.getCustomName() == null || lamb.getCustomName().isEmpty());
        assertFalse(lamb.isAdult());
        assertEquals(DyeColor.RED, lamb.getColor());
    }

    @Test
    void enableKillAllKillsTheWholeStackButKillOneCausesAndSlimesSplit() throws Exception {
        // Turns kill-all on with fixed drops, and makes fall the one cause that kills a single
        // mob.
        config("EnableKillAll: false", "EnableKillAll: true", "RandomizeKillAllDrops: true", "RandomizeKillAllDrops: false",
                "CauseToKillOne: \\[\\]", "CauseToKillOne: [fall]");
        CraftLivingEntity zombies = stack(3, "ZOMBIE 0 64 0 hand=IRON_SWORD");
        run("damage " + zombies.getEntityId() + " 5");
        assertEquals(15.0, MobMerger.storedHealth.get(zombies.getUniqueId()));
        // Fall damage is expected to leave the stored health at 15.
        run("damage " + zombies.getEntityId() + " 5 FALL");
        assertEquals(15.0, MobMerger.storedHealth.get(zombies.getUniqueId()));
        assertTrue(run("kill " + zombies.getEntityId()).contains("Died, dropping [IRON_SWORD x3] and 15 exp"));
        assertNull(at(0));
        List<Entity> all = entities("world");
        // The last entity is a dropped sword, whose equipment tag must be gone.
        assertFalse(ItemNbt.hasKey(((Item) all.get(all.size() - 1)).getItemStack(), MobMerger.equipmentKey));

        // A fall kill removes one mob only, so a mob still stands at x 10.
        run("kill " + stack(2, "ZOMBIE 10 64 0").getEntityId() + " FALL");
        assertTrue(at(10).isValid());
        run("kill " + stack(3, "SLIME 20 64 0 size=2").getEntityId());
        // Slimes split instead of dying as a stack: three become a stack of two of the same size.
        assertEquals("2X Slime", name(at(20)));
        assertEquals(2, ((Slime) at(20)).getSize());
        run("damage " + stack(3, "SLIME 40 64 0 size=2").getEntityId() + " 4");
        assertTrue(at(40).isValid());

        config("RandomizeKillAllDrops: false", "RandomizeKillAllDrops: true");
        zombies = stack(3, "ZOMBIE 30 64 0 hand=IRON_SWORD");
        MobMerger.random = new Random(7);
        Random rolls = new Random(7);
        // With the same seed and order there is one nextInt(3) per zombie, so each drops 0 to 2
        // swords and the total is 0 to 6.
        int swords = rolls.nextInt(3) + rolls.nextInt(3) + rolls.nextInt(3);
        assertTrue(run("kill " + zombies.getEntityId()).contains("[IRON_SWORD x" + swords + "]"));
    }

    @Test
    void anExplodingCreeperStackLeavesOneLess() {
        CraftLivingEntity creepers = stack(3, "CREEPER 0 64 0");
        run("explode " + creepers.getEntityId());
        assertFalse(creepers.isValid());
        // The exploding head is gone and a new head carries the remaining two.
        assertEquals("2X Creeper", name(at(0)));
    }

    @Test
    void aChickenStackLaysItsEggsInOneStack() throws Exception {
        config("EggDropRate: 0.2", "EggDropRate: 1.0");
        CraftLivingEntity chickens = stack(10, "CHICKEN 0 64 0");
        MobMerger.random = new Random(3);
        run("egg " + chickens.getEntityId());
        List<Entity> all = entities("world");
        Item egg = (Item) all.get(all.size() - 1);
        // With rate 1.0 and seed 3, the stack of ten lays 1 + (int)(10 × roll) eggs as one item,
        // from 1 to 10.
        assertEquals(1 + (int) (10 * new Random(3).nextDouble()), egg.getItemStack().getAmount());
    }

    @Test
    void shearingAStackSplitsOffTheShornSheepOrDropsMoreWool() throws Exception {
        CraftLivingEntity sheep = stack(3, "SHEEP 0 64 0 color=RED");
        run("shear " + sheep.getEntityId());
        // Shearing splits off the head, which stays shorn with an empty name, while a new unshorn
        // red stack of two is the entity before last.
        assertTrue(sheep.isValid() && ((Sheep) sheep).isSheared());
        assertEquals("", sheep.getCustomName());
        List<Entity> all = entities("world");
        Sheep rest = (Sheep) all.get(all.size() - 2);
        assertEquals("2X Sheep", name(rest));
        assertFalse(rest.isSheared());
        assertEquals(DyeColor.RED, rest.getColor());

        config("MergeSheared: false", "MergeSheared: true");
        MobMerger.random = new Random(3);
        run("shear " + ((CraftLivingEntity) rest).getEntityId());
        assertEquals("2X Sheep", name(rest));
        int wool = 0;
        for (Entity entity : entities("world"))
            if (entity instanceof Item && ((Item) entity).getItemStack().getDurability() == DyeColor.RED.getWoolData()) wool++;
        // With MergeSheared true, the stack of two keeps its count and the world ends up with
        // three red wool items.
        assertEquals(3, wool);

        run("shear " + stack(2, "MUSHROOM_COW 20 64 0").getEntityId());
        // The mooshroom stack is expected to stay a mooshroom after shearing.
        assertEquals(EntityType.MUSHROOM_COW, at(20).getType());
    }

    @Test
    void aNameTagThatReadsAsACountIsRefused() {
        CraftLivingEntity zombie = spawn("ZOMBIE 0 64 0");
        // A tag that reads like a count is cancelled and the name stays null; an ordinary name is
        // kept.
        assertEquals("The name tag was cancelled\n", run("nametag " + zombie.getEntityId() + " 7X Zombie"));
        assertNull(zombie.getCustomName());
        run("nametag " + zombie.getEntityId() + " Bob");
        assertEquals("Bob", zombie.getCustomName());
    }
}
