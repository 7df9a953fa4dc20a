// Stand-in for Minecraft's ThrowableProjectile.
package net.minecraft.world.entity.projectile;

import java.util.Comparator;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;

public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) { super(type, level); }

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, LivingEntity shooter, Level level) {
        this(type, level);
        setPos(shooter.getX(), shooter.getEyeY() - 0.1, shooter.getZ());
        setOwner(shooter);
    }

    protected double getDefaultGravity() { return 0.03; }

    @Override
    public void tick() {
        super.tick();
        Vec3 from = position(), to = from.add(getDeltaMovement());
        HitResult hit = level().getEntitiesOfClass(Entity.class, getBoundingBox().expandTowards(getDeltaMovement()).inflate(1),
                        this::canHitEntity).stream()
                .filter(e -> e.getBoundingBox().inflate(0.3).clip(from, to).isPresent())
                .min(Comparator.comparingDouble(e -> e.distanceToSqr(from)))
                .<HitResult>map(EntityHitResult::new).orElse(null);
        // Only the end point's block is tested, any non-air block counts as a hit and the face is
        // always UP, while Minecraft clips the whole path against block shapes.
        if (hit == null && !level().getBlockState(net.minecraft.core.BlockPos.containing(to.x, to.y, to.z)).isAir())
            hit = new BlockHitResult(to, net.minecraft.core.Direction.UP, net.minecraft.core.BlockPos.containing(to.x, to.y, to.z), false);
        if (hit != null) onHit(hit);
        if (isRemoved()) return;
        setPos(to.x, to.y, to.z);
        // Drag stays 0.99 even in water, where Minecraft uses 0.8.
        setDeltaMovement(getDeltaMovement().scale(0.99).add(0, -getDefaultGravity(), 0));
    }
}
