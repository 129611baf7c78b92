/*
 * Copies metadata stored under a fixed list of mcMMO key names from one entity onto another.
 */
package com.welvinia.mergedmob;

import org.bukkit.entity.Entity;

final class McmmoMetadataCopier {

    private static String[] mcmmoKeys = {
            "mcMMO: Spawned Entity",
            "mcMMO: Piston Tracking",
            "mcMMO: Tracked Furnace",
            "mcMMO: Tracked TNT",
            "mcMMO: Safe TNT",
            "mcMMO: Custom Name",
            "mcMMO: Name Visibility",
            "mcMMO: Tracked Item",
            "mcMMO: Infinite Arrow",
            "mcMMO: Bow Force",
            "mcMMO: Arrow Distance",
            "mcMMO: Custom Damage",
            "mcMMO: Disarmed Item",
            "mcMMO: Player Data",
            "mcMMO: Green Thumb",
            "mcMMO: Processing Database Command",
            "mcMMO: Bred Animal"};

    /**
     * Only the value at index 0 of each key is copied, so any further values under that key are
     * dropped. Keys the source lacks leave the target's value untouched.
     */
    static void copyMcmmoMetadata(Entity from, Entity to) {
        for (String key : mcmmoKeys)
            if (from.hasMetadata(key))
                to.setMetadata(key, from
                        .getMetadata(key).get(0));
    }
}
