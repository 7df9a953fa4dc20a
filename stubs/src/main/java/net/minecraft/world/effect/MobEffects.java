// Stand-in for Minecraft's MobEffects: the vanilla effects the mod uses.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public final class MobEffects {
    public static final Holder<MobEffect> POISON = of("poison");
    public static final Holder<MobEffect> HUNGER = of("hunger");
    public static final Holder<MobEffect> REGENERATION = of("regeneration");
    public static final Holder<MobEffect> ABSORPTION = of("absorption");
    public static final Holder<MobEffect> HERO_OF_THE_VILLAGE = of("hero_of_the_village");
    public static final Holder<MobEffect> GLOWING = of("glowing");
    public static final Holder<MobEffect> LUCK = of("luck");
    private MobEffects() { }
    /**
     * Each effect is a direct, unregistered holder of a bare name, unlike Minecraft's registered
     * effect references.
     */
    private static Holder<MobEffect> of(String name) { return Holder.direct(new MobEffect(name)); }
}
