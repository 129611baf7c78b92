// Stand-in of the 1.8 server (see README), not the real one: only what MergedMob and the console need.
package net.minecraft.server.v1_8_R3;

import java.util.HashMap;
import java.util.Map;

/** An item's tag; it holds the string values that the plug-in writes. */
public class NBTTagCompound implements Cloneable {
    private final Map<String, String> map = new HashMap<String, String>();

    public void setString(String key, String value) {
        map.put(key, value);
    }

    public boolean hasKey(String key) {
        return map.containsKey(key);
    }

    public void remove(String key) {
        map.remove(key);
    }

    public boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public NBTTagCompound clone() {
        NBTTagCompound copy = new NBTTagCompound();
        copy.map.putAll(map);
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NBTTagCompound && map.equals(((NBTTagCompound) o).map);
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }
}
