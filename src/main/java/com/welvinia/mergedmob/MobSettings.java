/*
 * Holds one mob type's settings, filled in by MobMerger.loadConfig.
 */
package com.welvinia.mergedmob;

final class MobSettings{
	String name, alias;
	int radius;
	boolean leavePair;
	MergeType mergeType;
	int max;
}
