// Stand-in for Minecraft's Projectile: owner, aimed launch, and hit dispatch.
package net.minecraft.world.entity.projectile;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;

public abstract class Projectile extends Entity {
    private UUID ownerUUID;
    private Entity owner;
    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public void setOwner(Entity owner) {
        this.owner = owner;
        ownerUUID = owner == null ? null : owner.getUUID();
    }

    public Entity getOwner() {
        if (owner == null && ownerUUID != null && level() instanceof net.minecraft.server.level.ServerLevel sl)
            owner = sl.getEntity(ownerUUID);
        return owner;
    }

    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 v = new Vec3(x, y, z).normalize().add(random.nextGaussian() * 0.0075 * inaccuracy,
                random.nextGaussian() * 0.0075 * inaccuracy, random.nextGaussian() * 0.0075 * inaccuracy).scale(velocity);
        setDeltaMovement(v);
        // Sets the yaw only; Minecraft's shoot also sets the pitch.
        setYRot((float) Math.toDegrees(Math.atan2(v.x, v.z)));
    }

    protected boolean canHitEntity(Entity entity) {
        // The owner can never be hit here, while Minecraft skips it only until the projectile has
        // left the owner's box.
        return entity.isAlive() && entity != getOwner() && !(entity instanceof Projectile);
    }

    /**
     * Block hits do nothing here, while Minecraft also sends them to onHitBlock.
     */
    protected void onHit(HitResult result) { if (result instanceof EntityHitResult e) onHitEntity(e); }
    protected void onHitEntity(EntityHitResult result) { }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) { }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) { if (ownerUUID != null) tag.putUUID("Owner", ownerUUID); }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.hasUUID("Owner")) ownerUUID = tag.getUUID("Owner");
    }
}
