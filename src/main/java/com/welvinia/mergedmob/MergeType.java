/*
 * Lists the ways to combine the health of two merged groups, and parses a mode from text.
 */
package com.welvinia.mergedmob;

public enum MergeType {
    AVERAGE,
    MINIMUM,
    MAXIMUM,
    FULL;

    /**
     * Matches names case-insensitively, so "average" gives AVERAGE. A null or unknown name gives
     * null, so callers must check the result.
     */
    public static MergeType fromString(String name) {
        if (name == null) {
            return null;
        }

        for (MergeType type : values()) {
            if (name.equalsIgnoreCase(type.name())) {
                return type;
            }
        }

        return null;
    }

    /**
     * AVERAGE weights each health by its amount: 10 × 3 plus 20 × 1, over 4, gives 12.5. With both
     * amounts 0 it computes 0 / 0.0 and returns NaN. FULL ignores its inputs.
     */
    public final double merge(double healthA, int amountA, double healthB, int amountB) {
        switch (this) {
            case AVERAGE:
                return (healthA * amountA + healthB * amountB) / (amountA + amountB);
            case MAXIMUM:
                return healthA > healthB ? healthA : healthB;
            case FULL:
                return 20;
            case MINIMUM:
                return healthA < healthB ? healthA : healthB;
            default:
                return healthA;
        }
    }
}
