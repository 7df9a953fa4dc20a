// Stand-in for Minecraft's ParticleTypes: the particles the mod sends (never drawn here).
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final ParticleOptions ELECTRIC_SPARK = new ParticleOptions() { };
    public static final ParticleOptions HAPPY_VILLAGER = new ParticleOptions() { };
    public static final ParticleOptions CRIT = new ParticleOptions() { };
    public static final ParticleOptions SMALL_FLAME = new ParticleOptions() { };
    private ParticleTypes() { }
}
