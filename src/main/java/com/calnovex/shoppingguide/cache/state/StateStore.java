/*
 * Holds one process-wide static string that starts as "-1"; save overwrites it with any value,
 * null included, without checks.
 */
package com.calnovex.shoppingguide.cache.state;

/**
 * The home page's last state, kept while the app runs.
 */
public class StateStore {
    static String state = "-1";

    public static void save(String value) {
        state = value;
    }
}
