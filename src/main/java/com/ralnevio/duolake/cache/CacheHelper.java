package com.ralnevio.duolake.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Values shared between screens for the life of the process, by key.
 */
public class CacheHelper {

    /**
     * Screens share this map across threads, so every access holds the class lock.
     */
    private static final Map<String, Object> VALUES = new HashMap<String, Object>();

    public static synchronized void put(String key, Object value) {
        VALUES.put(key, value);
    }

    /**
     * The boolean stored under key, or def when none is.
     */
    public static synchronized boolean get(String key, boolean def) {
        Object value = VALUES.get(key);
        // A value of another type, or none, counts as absent and gives def.
        return value instanceof Boolean ? (Boolean) value : def;
    }
}
