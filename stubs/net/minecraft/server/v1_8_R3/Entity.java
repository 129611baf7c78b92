// Stand-in of the 1.8 server (see README), not the real one: only what MergedMob and the console need.
package net.minecraft.server.v1_8_R3;

public class Entity {
}
