// Stand-in for Minecraft's Attributes: the vanilla attributes the mod reads and modifies.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

/**
 * Direct holders with no min-max range, unlike vanilla's registered ranged attributes.
 */
public final class Attributes {
    public static final Holder<Attribute> MAX_HEALTH = of("max_health", 20);
    public static final Holder<Attribute> MOVEMENT_SPEED = of("movement_speed", 0.7);
    public static final Holder<Attribute> FLYING_SPEED = of("flying_speed", 0.4);
    public static final Holder<Attribute> ARMOR = of("armor", 0);
    public static final Holder<Attribute> ATTACK_DAMAGE = of("attack_damage", 2);
    public static final Holder<Attribute> FOLLOW_RANGE = of("follow_range", 32);
    private Attributes() { }
    private static Holder<Attribute> of(String name, double value) { return Holder.direct(new Attribute(name, value)); }
}
