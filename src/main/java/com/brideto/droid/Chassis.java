package com.brideto.droid;

/**
 * Body variants of a droid, with their base stats, colours, work label and designation prefix.
 */
public enum Chassis {
    /**
     * Arguments in order: id, health, speed, armor, primary and secondary colour as 0xRRGGBB, work
     * label, prefix.
     */
    ASTROMECH("astromech", 24, 0.27, 2, 0x2F6FD0, 0xE8ECF2, "Light", "R2"),
    PROTOCOL("protocol", 20, 0.25, 0, 0xD4A82A, 0x8A6A12, "Haggle", "C"),
    COMBAT("combat", 30, 0.28, 4, 0xC9B07A, 0x6E5A35, "Patrol", "B1"),
    LABOR("labor", 40, 0.22, 6, 0xD9822B, 0x4A4A50, "Mining", "LX"),
    PROBE("probe", 22, 0.30, 2, 0x2A2D33, 0x9A1E1E, "Scanner", "VP");

    public final String id;
    public final int health;
    public final double speed;
    public final int armor;
    public final int primaryColor;
    public final int secondaryColor;
    /** Name of the chassis' work ability. */
    public final String workLabel;
    /** Designation prefix, e.g. "R2". */
    public final String prefix;

    Chassis(String id, int health, double speed, int armor,
            int primary, int secondary, String workLabel, String prefix) {
        this.id = id;
        this.health = health;
        this.speed = speed;
        this.armor = armor;
        this.primaryColor = primary;
        this.secondaryColor = secondary;
        this.workLabel = workLabel;
        this.prefix = prefix;
    }

    /** Capitalized type name, e.g. "Astromech droid". */
    public String displayName() {
        // Upper-cases the first letter of the id: "labor" → "Labor droid".
        return Character.toUpperCase(id.charAt(0)) + id.substring(1) + " droid";
    }

    /**
     * Takes an ordinal, so reordering the constants changes what stored values decode to;
     * out-of-range values give ASTROMECH.
     */
    public static Chassis byId(int ordinal) {
        Chassis[] all = values();
        return ordinal >= 0 && ordinal < all.length ? all[ordinal] : ASTROMECH;
    }
}
