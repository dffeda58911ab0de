// Stand-in for Minecraft's NBT compound (class_2487); only the members the mod calls.
package net.minecraft;

import java.util.HashMap;

public class class_2487 {
    private final HashMap<String, Long> longs = new HashMap<>();

    public void method_10544(String key, long value) {
        longs.put(key, value);
    }

    public long method_10537(String key) {
        return longs.getOrDefault(key, 0L);
    }
}
