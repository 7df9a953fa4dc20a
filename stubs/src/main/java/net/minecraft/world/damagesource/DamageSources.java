// Stand-in for Minecraft's DamageSources: factory of the damage sources the host and mod use.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;

public final class DamageSources {
    public DamageSource playerAttack(Player player) { return new DamageSource("player", player, player); }
    public DamageSource mobAttack(LivingEntity mob) { return new DamageSource("mob", mob, mob); }
    public DamageSource mobProjectile(Entity projectile, LivingEntity owner) { return new DamageSource("mobProjectile", projectile, owner); }
}
