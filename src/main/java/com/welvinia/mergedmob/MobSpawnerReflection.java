/*
 * Reads and writes the server-internal fromMobSpawner flag of a living entity through reflection.
 * The class names are resolved once, in a static block, from the server's versioned package. Every
 * lookup or access failure is swallowed, so the getter then returns false and the setter does
 * nothing.
 */
package com.welvinia.mergedmob;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.bukkit.Bukkit;
import org.bukkit.entity.LivingEntity;

final class MobSpawnerReflection {

    private static Class<?> nmsEntityLivingClass;
    private static Class craftEntityClass;
    private static Method getHandleMethod;
    private static Field fromMobSpawnerField;
    private static String nmsVersion;

    static {
        // Splitting the server class's dotted name on dots gives the version package at index 3,
        // the segment after org.bukkit.craftbukkit.
        nmsVersion =
        Bukkit.getServer().getClass().getName().split("\\.")[3];
        // A failed class load returns null, so the following getMethod or getField throws. The
        // catch then leaves the remaining fields null.
        try {
            nmsEntityLivingClass = loadNmsClass("EntityLiving");
            craftEntityClass = loadCraftClass("entity.CraftEntity");
            getHandleMethod = craftEntityClass.getMethod("getHandle");
            fromMobSpawnerField =
                    nmsEntityLivingClass.getField("fromMobSpawner");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static Class<?> loadNmsClass(String name) {
        try {
            return Class.forName("net.minecraft.server." +
                    nmsVersion + "." + name);
        } catch (Exception e) {
            if (MergedMob.DEBUG)
                e.printStackTrace();
        }
        return null;
    }

    private static Class<?> loadCraftClass(String name) {
        try {
            return Class.forName("org.bukkit.craftbukkit." +
                    nmsVersion + "." + name);
        } catch (Exception e) {
            if (MergedMob.DEBUG) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * getHandle returns the internal entity object, whose public fromMobSpawner field is read. A
     * null field or any reflection error yields false.
     */
    static boolean getFromMobSpawner(LivingEntity entity) {
        try {
            return fromMobSpawnerField.getBoolean(getHandleMethod
                    .invoke(entity));
        } catch (Exception e) {
            if (MergedMob.DEBUG) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Writes the flag on the same internal handle; any failure leaves the entity unchanged.
     */
    static void setFromMobSpawner(LivingEntity entity, boolean b) {
        try {
            fromMobSpawnerField.setBoolean(getHandleMethod.invoke
                    (entity), b);
        } catch (Exception e) {
            if (MergedMob.DEBUG) {
                e.printStackTrace();
            }
        }
    }
}
