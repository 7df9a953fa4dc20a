/*
 * Upgrade modules, each with a title and effect text, are packed into an int mask with one bit per
 * constant's ordinal.
 */
package com.brideto.droid;

import java.util.ArrayList;
import java.util.List;

/** Installable upgrade modules, stored as a bitmask. */
public enum DroidModule {
    MOTIVATOR("Boosted motivator", "+30% speed"),
    LOGIC_CORE("Advanced logic core", "works twice as fast"),
    PHOTORECEPTOR("Enhanced photoreceptor", "+50% sensor range"),
    ARMOR_PLATING("Armor plating", "+8 armor, +12 health"),
    SLICER("Slicer module", "slices terminals, decrypts guild pucks"),
    BLASTER("Blaster module", "fires blaster bolts");

    public final String title;
    public final String effect;

    DroidModule(String title, String effect) {
        this.title = title;
        this.effect = effect;
    }

    /**
     * The bit comes from declaration order, so SLICER at ordinal 4 is 16, and reordering constants
     * changes the meaning of stored masks.
     */
    public int bit() {
        return 1 << ordinal();
    }

    public boolean in(int mask) {
        return (mask & bit()) != 0;
    }

    /**
     * Returns modules in declaration order, and bits beyond the declared constants are ignored.
     */
    public static List<DroidModule> of(int mask) {
        List<DroidModule> out = new ArrayList<>();
        for (DroidModule m : values()) if (m.in(mask)) out.add(m);
        return out;
    }
}
