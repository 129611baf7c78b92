/*
 * Copies the first metadata value stored under each listed key from one entity onto another,
 * skipping keys the source lacks.
 */
package com.welvinia.mergedmob;

import org.bukkit.entity.Entity;

final class JobsMetadataCopier {

    private static String[] jobsKeys = {
            "jobsMobSpawner"};

    static void copyJobsMetadata(Entity from, Entity to) {
        for (String key : jobsKeys)
            if (from.hasMetadata(key))
                to.setMetadata(key, from
                        .getMetadata(key).get(0));
    }
}
