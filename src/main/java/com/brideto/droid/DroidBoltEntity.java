/*
 * Droid-fired projectile that carries its own damage value and hurts whatever it hits with a
 * mob-projectile damage source credited to its living owner. On the server, any impact sprays a
 * few flame particles and removes the bolt. Damage is written to and read back from entity NBT, so
 * a bolt that is saved and reloaded keeps its value.
 */
package com.brideto.droid;

import com.brideto.registry.ModEntities;
import com.brideto.registry.ModItems;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.level.Level;

/**
 * Energy bolt fired by droids. Has no gravity and despawns after a few seconds or on impact.
 *
 * It never hits the shooter's owner or other droids of the same owner (see canHitEntity).
 */
public class DroidBoltEntity extends ThrowableItemProjectile {
    /**
     * Used when setDamage is never called, and by the level-only constructor until
     * readAdditionalSaveData replaces it.
     */
    private float damage = 4.0f;

    public DroidBoltEntity(EntityType<? extends DroidBoltEntity> type, Level level) {
        super(type, level);
    }

    public DroidBoltEntity(Level level, net.minecraft.world.entity.LivingEntity shooter) {
        super(ModEntities.DROID_BOLT.get(), shooter, level);
        // Moves the start point to 0.15 below the shooter's eye, so the bolt leaves from about
        // head height.
        setPos(shooter.getX(), shooter.getEyeY() - 0.15, shooter.getZ());
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    @Override
    protected net.minecraft.world.item.Item getDefaultItem() {
        return ModItems.DROID_BOLT.get();
    }

    @Override
    protected double getDefaultGravity() {
        return 0.0;
    }

    @Override
    public void tick() {
        super.tick();
        // tickCount rises by one per tick, so at 20 ticks a second the bolt is discarded on tick
        // 61.
        if (tickCount > 60) discard(); // ~3 seconds of flight
    }

    @Override
    protected boolean canHitEntity(Entity entity) {
        // The superclass checks run first; this method only adds owner rules for droid shooters.
        if (!super.canHitEntity(entity)) return false;
        Entity owner = getOwner();
        if (owner instanceof DroidEntity shooter) {
            // A droid with no owner UUID skips both exclusions and can hit anything the superclass
            // allows.
            if (shooter.getOwnerUUID() != null && shooter.getOwnerUUID().equals(entity.getUUID())) return false;
            // droids of the same owner are spared
            if (entity instanceof DroidEntity other
                    && shooter.getOwnerUUID() != null && shooter.getOwnerUUID().equals(other.getOwnerUUID())) return false;
        }
        return true;
    }

    @Override
    protected void onHitEntity(net.minecraft.world.phys.EntityHitResult result) {
        super.onHitEntity(result);
        Entity owner = getOwner();
        // If the owner is missing or not a living entity, the damage source has no attacker.
        result.getEntity().hurt(damageSources().mobProjectile(this,
                owner instanceof net.minecraft.world.entity.LivingEntity l ? l : null), damage);
    }

    @Override
    protected void onHit(net.minecraft.world.phys.HitResult result) {
        super.onHit(result);
        if (level() instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(net.minecraft.core.particles.ParticleTypes.SMALL_FLAME,
                    getX(), getY(), getZ(), 4, 0.05, 0.05, 0.05, 0.02);
            discard();
        }
    }

    @Override
    public void addAdditionalSaveData(net.minecraft.nbt.CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putFloat("Damage", damage);
    }

    @Override
    public void readAdditionalSaveData(net.minecraft.nbt.CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // A tag without a Damage key reads back as 0.0.
        damage = tag.getFloat("Damage");
    }
}
