// Stand-in for Minecraft's FollowOwnerGoal.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.*;

public class FollowOwnerGoal extends Goal {
    private final TamableAnimal mob;
    private final double speed;
    private final float startDistance, stopDistance;
    private int recalc;

    public FollowOwnerGoal(TamableAnimal mob, double speed, float startDistance, float stopDistance) {
        this.mob = mob;
        this.speed = speed;
        this.startDistance = startDistance;
        this.stopDistance = stopDistance;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        LivingEntity owner = mob.getOwner();
        return owner != null && !mob.isOrderedToSit() && mob.distanceToSqr(owner) >= startDistance * startDistance;
    }

    @Override
    public boolean canContinueToUse() {
        LivingEntity owner = mob.getOwner();
        return owner != null && !mob.isOrderedToSit() && !mob.getNavigation().isDone()
                && mob.distanceToSqr(owner) > stopDistance * stopDistance;
    }

    @Override
    public void start() { recalc = 0; }

    @Override
    public void stop() { mob.getNavigation().stop(); }

    @Override
    public void tick() {
        LivingEntity owner = mob.getOwner();
        if (mob.distanceToSqr(owner) >= 144) {
            // Lands at the owner, one block over on x and z, with no check; vanilla tries random
            // nearby spots it can stand on.
            mob.moveTo(owner.getX() + 1, owner.getY(), owner.getZ() + 1, mob.getYRot(), 0);
            mob.getNavigation().stop();
        } else if (--recalc <= 0) {
            recalc = 10;
            mob.getNavigation().moveTo(owner, speed);
        }
    }
}
