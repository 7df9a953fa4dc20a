/*
 * Three standing orders with display labels, where byId turns a stored ordinal back into a mode.
 */
package com.brideto.droid;

/** Standing orders a droid can be given. */
public enum DroidMode {
    FOLLOW("Following"),
    STAY("Standing by"),
    GUARD("Guarding area");

    public final String label;

    DroidMode(String label) {
        this.label = label;
    }

    public static DroidMode byId(int id) {
        DroidMode[] all = values();
        // Any out-of-range id, negative ones included, falls back to FOLLOW.
        return id >= 0 && id < all.length ? all[id] : FOLLOW;
    }
}
